/*
 * Presents an okio Buffer as an OutputStream: every write lands directly in the buffer, and flush
 * and close do nothing, so the buffer stays usable after close.
 */
package app.core;

import java.io.OutputStream;
import okio.Buffer;

public final class BufferOutputStream extends OutputStream {
    public final Buffer source;

    public BufferOutputStream(Buffer source) {

        this.source = source;
    }

    @Override
    public String toString() {
        return source + ".outputStream()";
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        if (data == null) {
            Intrinsics.throwParameterIsNullException("data");
            throw null;
        }
        source.write(data, offset, byteCount);
    }

    @Override
    public void write(int b) {
        // writeByte keeps only the low eight bits of b.
        source.writeByte(b);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
