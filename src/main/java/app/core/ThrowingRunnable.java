/*
 * Runnable-like task whose run method may throw any checked exception.
 */
package app.core;

public interface ThrowingRunnable {
    void run() throws Exception;
}
