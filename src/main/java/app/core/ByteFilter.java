/*
 * Declares one operation that maps a slice of a byte array, given by offset and length, to a byte
 * array.
 */
package app.core;

public interface ByteFilter {
    byte[] process(byte[] data, int offset, int length);
}
