/*
 * Adapts a java.io.InputStream to the Source interface by reading straight into the tail segment
 * of a Buffer. Each read checks the timeout first, fills at most the free space of one segment,
 * and updates the segment limit and the buffer size together. close and timeout delegate to the
 * wrapped stream and the stored timeout.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements Source {
    public final InputStream input;
    public final Timeout timeout;

    public InputStreamSource(InputStream inputStream, Timeout timeout) {
        this.input = inputStream;
        this.timeout = timeout;
    }

    @Override public long read(Buffer sink, long byteCount) {
        try {
            if (sink == null) {
                Intrinsics.throwParameterIsNullException("sink");
                throw null;
            } else if (byteCount == 0) {
                return 0;
            } else {
                // Zero was already answered above, so only negative counts reach this exception.
                boolean z = byteCount >= 0;
                if (!z) {
                    throw new IllegalArgumentException(StringHelper.concatLong("byteCount < 0: ", byteCount).toString());
                }
                try {
                    this.timeout.throwIfReached();
                    Segment segment = sink.writableSegment(1);
                    // This is the room left in the tail segment. With limit at 8000, at most 192
                    // bytes are read even when byteCount is larger, so one call may return fewer
                    // bytes than asked.
                    int i = 8192 - segment.limit;
                    int min = (int) Math.min(byteCount, i);
                    int read = this.input.read(segment.data, segment.limit, min);
                    if (read == -1) {
                        // At end of stream, a tail segment that holds no data is unlinked from the
                        // buffer and returned to the pool, so the buffer is left without an empty
                        // segment.
                        if (segment.pos == segment.limit) {
                            sink.head = segment.pop();
                            SegmentPool.INSTANCE.recycle(segment);
                        }
                        return -1;
                    }
                    segment.limit += read;
                    long j = (long) read;
                    sink.size += j;
                    return j;
                } catch (AssertionError e) {
                    // AssertionErrors recognised by SharedUtils.isAndroidGetsocknameError are
                    // rethrown as IOException; all others propagate unchanged.
                    if (SharedUtils.isAndroidGetsocknameError(e)) {
                        throw new IOException(e);
                    }
                    throw e;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilderWithString("source(").append(this.input).append(')').toString();
    }

    @Override public void close() throws IOException {
        this.input.close();
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
