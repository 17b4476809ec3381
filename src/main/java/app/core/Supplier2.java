/*
 * Declares a supplier that takes no arguments and returns a value of type T.
 */
package app.core;

public interface Supplier2<T> {
    T get();
}
