/*
 * Runnable that cancels an HTTP/2 stream. It drops byteCount bytes from the buffer, sends
 * RST_STREAM with CANCEL for streamId, and then removes the id from the connection's
 * currentPushRequests under the connection lock. An IOException from these steps is swallowed. If
 * it comes from writing the reset, the removal is skipped and the entry stays.
 */
package app.core;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * 流取消任务
 */
public class StreamCancelTask extends NamedRunnable {

   public final Http2Connection connection;
   public final int streamId;
   public final Buffer buffer;
   public final int byteCount;
   public final boolean outFinished;

   public StreamCancelTask(Http2Connection connection, String name, Object[] args,
      int streamId, Buffer buffer, int byteCount, boolean outFinished) {
      super(name, args);
      this.connection = connection;
      this.streamId = streamId;
      this.buffer = buffer;
      this.byteCount = byteCount;
      this.outFinished = outFinished;
   }

   @Override
   public void execute() {
      try {
         // Discard the pushed data, then reset the stream and forget the push request.
         this.buffer.skip(this.byteCount);
         connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
         synchronized (connection) {
            connection.currentPushRequests.remove(this.streamId);
         }
      } catch (IOException ignored) {
      }
   }
}
