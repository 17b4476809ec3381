/*
 * Named task that, when run, removes one stream id from an HTTP/2 connection's stream table while
 * holding the connection's lock.
 */
package app.core;

import java.util.Objects;

import okhttp3.internal.http2.ErrorCode;

public class StreamErrorTask extends NamedTask {
   public final Http2Session connection;
   public final ErrorCode errorCode;
   public final int streamId;

   public StreamErrorTask(Http2Session connection, String name, Object[] args, int streamId, ErrorCode errorCode) {
      super(name, args);
      this.connection = connection;
      this.streamId = streamId;
      this.errorCode = errorCode;
   }

   @Override
   public void execute() {
      // Fails with NullPointerException when the push observer is null, and with
      // ClassCastException when it is not an IgnoringPushObserver.
      Objects.requireNonNull((IgnoringPushObserver)this.connection.pushObserver);
      // Other code that touches streams under the same monitor cannot interleave with this
      // removal.
      synchronized(this.connection) {
         this.connection.streams.remove(this.streamId);
      }
   }
}
