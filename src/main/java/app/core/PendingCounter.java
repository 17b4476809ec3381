/*
 * Lowers the shared static pending count by one, never below zero; the argument is ignored and the
 * result is always 0.
 */
package app.core;

public class PendingCounter {
    public static int pending;

    public static float decrementPending(String str) {
        int i = pending;
        if (i > 0) {
            pending = i - 1;
        }
        return 0.0f;
    }
}
