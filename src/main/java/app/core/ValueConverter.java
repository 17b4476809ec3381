/*
 * Converts values of type T to V for those it accepts.
 */
package app.core;

public interface ValueConverter<T, V> {
  boolean accepts(T value);

  V convert(T value);
}
