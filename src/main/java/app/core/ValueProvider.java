/*
 * Single-method generic source of a V value, obtained through get().
 */
package app.core;

public interface ValueProvider<V> {
    V get();
}
