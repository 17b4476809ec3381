/*
 * Declares a single yes-or-no check for whether something is available.
 */
package app.core;

public interface Availability {
    boolean isAvailable();
}
