/*
 * Byte source: reads into an okio Buffer, exposes a Timeout, and is Closeable.
 */
package app.core;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {

  long read(Buffer sink, long byteCount) throws IOException;

  Timeout timeout();

  @Override
  void close() throws IOException;
}
