/*
 * Declares access to an object's current state as an untyped value.
 */
package app.core;

public interface Stateful {
    Object getState();
}
