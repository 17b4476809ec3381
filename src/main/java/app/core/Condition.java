/*
 * Single boolean check that may throw any exception while testing.
 */
package app.core;

public interface Condition {
    boolean test() throws Exception;
}
