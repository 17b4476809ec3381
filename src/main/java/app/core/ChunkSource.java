/*
 * Declares a source of bytes that can be read as ByteChunk pieces or whole.
 */
package app.core;

public abstract class ChunkSource {
  public abstract Iterable<ByteChunk> chunks();

  public abstract byte[] bytes();
}
