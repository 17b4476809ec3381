/*
 * A single operation that turns a slice of a byte array into another byte array.
 */
package app.core;

public interface ByteTransformer {
   byte[] transform(byte[] data, int offset, int length);
}
