/*
 * Declares a byte sink that is also an NIO writable channel. Each write method returns a
 * ByteSink2, so calls can be chained; emitBuffered and flush handle buffered data. readAllFrom
 * pulls from a ByteSource and returns a long count instead of the sink.
 */
package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ByteSink2 extends OutputSink, WritableByteChannel {
  SinkBuffer buffer2();

  ByteSink2 write(ImmutableBytes source) throws IOException;

  ByteSink2 writeUtf8(String string) throws IOException;

  ByteSink2 writeBytes(byte[] source) throws IOException;

  ByteSink2 writeBytesRange(byte[] source, int offset, int byteCount) throws IOException;

  long readAllFrom(ByteSource source) throws IOException;

  ByteSink2 writeByte(int b) throws IOException;

  ByteSink2 writeShort(int s) throws IOException;

  ByteSink2 writeInt(int i) throws IOException;

  ByteSink2 writeDecimalLong(long v) throws IOException;

  ByteSink2 writeLong(long v) throws IOException;

  ByteSink2 emitBuffered() throws IOException;

  @Override void flush() throws IOException;
}
