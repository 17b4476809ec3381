/*
 * Supplies a request body whose bytes come from a file: the length is the file's current size, the
 * media type is the one given, and writeTo streams the file into the sink.
 */
package app.core;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

public class FileRequestBody extends RequestBodyBase {
  /**
   * The content type.
   */
  public final ContentMediaType contentType;

  /**
   * The file.
   */
  public final File file;

  public FileRequestBody(final ContentMediaType contentType, final File file) {
    this.contentType = contentType;
    this.file = file;
  }

  @Override
  public long contentLength() {
    // File.length() reads the size at call time and gives 0 when the file does not exist.
    return this.file.length();
  }

  @Override
  @Nullable
  public ContentMediaType contentType() {
    return this.contentType;
  }

  @Override
  public void writeTo(final ByteSink2 sink) throws IOException {
    Source source = null;
    try {
      source = KoinContext.source(this.file);
      sink.readAllFrom(source);
    } finally {
      // Runs whether or not the copy throws, so the opened source is released on failure too.
      CloseUtils.closeQuietly(source);
    }
  }
}
