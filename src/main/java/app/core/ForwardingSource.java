/*
 * Wraps another okio Source and forwards every read, close and timeout call to it unchanged, so a
 * subclass overrides only the calls it needs to intercept.
 */
package app.core;

import okio.Buffer;
import okio.Source;
import okio.Timeout;
import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source delegate) {
        // A null delegate is rejected here, so the forwarding methods below can use it without
        // checks.
        if (delegate == null) {
            Intrinsics.throwParameterIsNullException("delegate");
            throw null;
        }
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (sink == null) {
            Intrinsics.throwParameterIsNullException("sink");
            throw null;
        }
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Shows the runtime subclass name with the delegate inside, e.g. Counting(delegateText)
        // for a subclass named Counting.
        return getClass().getSimpleName() + "(" + this.delegate + ')';
    }
}
