/*
 * Named task that cancels one stream on an HTTP/2 connection: execute writes a reset with the
 * CANCEL error code for streamId, then removes that id from the connection's current push
 * requests.
 */
package app.core;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.internal.http2.ErrorCode;

public class Http2ResetTask extends NamedTask
{
    public final int streamId;
    public final List headers;
    public final Http2Session connection;
    public final boolean outFinished;
    
    public Http2ResetTask(final Http2Session connection, final String format, final Object[] args, final int streamId, final List headers, final boolean outFinished) {
        super(format, args);
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
        this.outFinished = outFinished;
    }
    
    @Override
    public void execute() {
        // A missing push observer raises NullPointerException here, before anything is written.
        Objects.requireNonNull(this.connection.pushObserver);
        try {
            this.connection.writer.resetStream(this.streamId, ErrorCode.CANCEL);
            // The set is changed under the connection's monitor, and an IOException from the write
            // skips this removal.
            synchronized (this.connection) {
                this.connection.currentPushRequests.remove(this.streamId);
            }
        }
        catch (IOException ex) {}
    }
}
