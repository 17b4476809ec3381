/*
 * Output stream wrapper that forwards every write to the wrapped stream and keeps a running byte
 * count in bytesWritten.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used to track how many bytes are written.
 */
public class CountingOutputStream extends FilterOutputStream {

  public long bytesWritten = 0;

  public CountingOutputStream(final OutputStream out) {
    super(out);
  }

  @Override
  public void write(final byte[] b, final int off, final int len) throws IOException {
    out.write(b, off, len);
    // The count is added only after the underlying write returns, so a write that throws adds
    // nothing.
    bytesWritten += len;
  }

  @Override
  public void write(final int b) throws IOException {
    out.write(b);
    bytesWritten++;
  }

  @Override
  public void close() throws IOException {
    out.close();
  }
}
