/*
 * Collects writes in a SegmentBuffer and passes bytes on to a RawSink. After each write it hands
 * on only the byte count that completeSegmentByteCount reports, so any smaller tail stays buffered
 * until more data arrives. flush and close also push that tail. A single closed flag ends the
 * sink's use: once close has run, write methods, flush and emitBuffered throw
 * IllegalStateException. close runs at most once, and a failure during it is rethrown only after
 * the flag is set.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedByteSink implements ByteSink2 {
    /**
     * Holds bytes not yet handed to the sink; buffer2 exposes this same instance, so callers may
     * write into it directly and then call emitBuffered.
     */
    public final SegmentBuffer buffer;
    /**
     * Set to true only by close, even when close fails, so a later close returns at once and does
     * not retry.
     */
    public boolean closed;
    public final RawSink sink;

    public BufferedByteSink(final RawSink sink) {
        this.sink = sink;
        this.buffer = new SegmentBuffer();
    }

    @Override
    public SegmentBuffer buffer2() {
        return this.buffer;
    }

    @Override
    public void close() {
        // A repeated close is a no-op; only the first call writes, closes the sink and can throw.
        final boolean closed = this.closed;
        Throwable cause = null;
        if (closed) {
            return;
        }
        try {
            final SegmentBuffer buffer = this.buffer;
            final long size = buffer.size;
            if (size > 0L) {
                // Unlike emitBuffered, this writes the whole remainder, including a partial tail,
                // before the sink is closed.
                this.sink.write(buffer, size);
            }
        } catch (Throwable ex) {
            // The write failure is held so the sink is still closed below.
            cause = ex;
        }
        try {
            this.sink.close();
        } catch (Throwable ex2) {
            // The first failure wins: a failure while closing is reported only if the final write
            // succeeded.
            if (cause == null) {
                cause = ex2;
            }
        }
        this.closed = true;
        if (cause != null) {
            // The held Throwable is rethrown as it is, checked or not, without being wrapped.
            throw sneakyThrow(cause);
        }
    }

    @Override
    public void flush() throws IOException {
        if (!this.closed) {
            SegmentBuffer buffer = this.buffer;
            final long size = buffer.size;
            if (size > 0L) {
                // Everything buffered goes out before the sink's own flush, so nothing is left
                // behind here.
                this.sink.write(buffer, size);
            }
            this.sink.flush();
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public int write(final ByteBuffer source) {
        try {
            if (source == null) {
                Intrinsics.throwParameterIsNullException("source");
                throw null;
            }
            if (!this.closed) {
                // The return value is the number of bytes the buffer took from source;
                // emitBuffered then passes on whatever it deems complete.
                final int write = this.buffer.write(source);
                this.emitBuffered();
                return write;
            }
            throw new IllegalStateException("closed".toString());
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public void write(final SegmentBuffer source, final long byteCount) {
        if (source == null) {
            Intrinsics.throwParameterIsNullException("source");
            throw null;
        }
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            this.emitBuffered();
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public long readAllFrom(final Source source) {
        // Running total of bytes read from source, returned once it reports end of input.
        long source2 = 0L;
        while (true) {
            final Source inputStreamSource = source;
            final SegmentBuffer buffer = this.buffer;
            final long read;
            try {
                // Each pass asks for at most 8192 bytes. For example, a source holding 20000 bytes
                // that fills each request gives 8192, 8192, 3616, then -1, and 20000 is returned.
                read = inputStreamSource.read(buffer, 8192L);
            } catch (Throwable ex) {
                throw sneakyThrow(ex);
            }
            if (read == -1L) {
                break;
            }
            source2 += read;
            // Emitting after every chunk keeps the buffer from growing with the full input; a
            // closed sink makes this throw after the first chunk.
            this.emitBuffered();
        }
        return source2;
    }

    @Override
    public Deadline timeout() {
        // Timeouts are the underlying sink's; this wrapper adds none of its own.
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        final StringBuilder append = StringBuilders.newBuilderWithString("buffer(");
        append.append(this.sink);
        append.append(')');
        return append.toString();
    }

    @Override
    public ByteSink2 emitBuffered() {
        try {
            if (!this.closed) {
                final Object o = this.buffer;
                // Only this count is written, so a tail below it stays buffered and small writes
                // coalesce until later writes, flush or close send it.
                final long completeSegmentByteCount = ((SegmentBuffer)o).completeSegmentByteCount();
                if (completeSegmentByteCount > 0L) {
                    this.sink.write((SegmentBuffer)o, completeSegmentByteCount);
                }
                // Returns this sink so calls can be chained.
                return this;
            }
            throw new IllegalStateException("closed".toString());
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Each typed write below follows one pattern: check closed, append to the buffer, then call
     * emitBuffered and return this sink.
     */
    @Override
    public ByteSink2 write(final byte[] source) {
        if (source == null) {
            Intrinsics.throwParameterIsNullException("source");
            throw null;
        }
        if (!this.closed) {
            this.buffer.write(source);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeByte(final int b) {
        if (!this.closed) {
            this.buffer.writeByte(b);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeBytesRange(final byte[] source, final int offset, final int byteCount) {
        if (source == null) {
            Intrinsics.throwParameterIsNullException("source");
            throw null;
        }
        if (!this.closed) {
            this.buffer.writeBytesRange(source, offset, byteCount);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeByteString(final ByteChunk byteString) {
        if (byteString == null) {
            Intrinsics.throwParameterIsNullException("byteString");
            throw null;
        }
        if (!this.closed) {
            this.buffer.writeByteString(byteString);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeDecimalLong(final long v) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(v);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeInt(final int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeLong(final long v) {
        if (!this.closed) {
            this.buffer.writeLong(v);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeShort(final int s) {
        if (!this.closed) {
            this.buffer.writeShort(s);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public ByteSink2 writeUtf8(final String string) {
        if (string == null) {
            Intrinsics.throwParameterIsNullException("string");
            throw null;
        }
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            return this.emitBuffered();
        }
        throw new IllegalStateException("closed".toString());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it lets call sites write throw
        // sneakyThrow(ex) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
