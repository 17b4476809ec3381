/*
 * Declares default creation, copying, and string encoding and decoding for one value type.
 */
package app.core;

public interface ValueCodec<T> {
    T createDefault();

    T copy(T value);

    String encode(T value);

    T decode(String value);

    T decodeKey(String key);
}
