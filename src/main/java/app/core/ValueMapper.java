/*
 * Single-method interface whose apply turns a value of type T into a value of type U.
 */
package app.core;

public interface ValueMapper<T, U> {
    U apply(T t);
}
