/*
 * Wraps a ByteInput so that each read and close runs inside a watchdog window: enter is called
 * before the call and exit after it. When exit reports the deadline passed, the outcome is
 * replaced by the timeout's timedOut exception, even after a successful call. Checked exceptions
 * leave through sneakyThrow, so neither method declares them.
 */
package app.core;

import java.io.IOException;

public final class TimeoutSource implements ByteInput {
   public final ByteInput source;
   public final WatchdogTimeout timeout;

   public TimeoutSource(WatchdogTimeout timeout, ByteInput source) {
      this.timeout = timeout;
      this.source = source;
   }

   public void close() {
      try {
         WatchdogTimeout timeout = this.timeout;
         // Opens the timeout window before the blocking call.
         timeout.enter();
         try {
            try {
               this.source.close();
            } catch (IOException e) {
               // A timed-out window turns the IOException into the timeout's exception with the
               // original as cause; otherwise the original is rethrown.
               throw timeout.exit() ? timeout.timedOut(e) : e;
            }
         } catch (Throwable e) {
            // Any other failure still closes the window before propagating.
            timeout.exit();
            throw e;
         }

         // The call succeeded, but a passed deadline still fails it with a cause-less timeout
         // exception.
         if(timeout.exit()) {
            throw timeout.timedOut(null);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public long read(SegmentBuffer sink, long byteCount) {
      try {
         // Kotlin null check on the parameter; a null sink throws before the window opens.
         if(sink == null) {
            NullChecks.throwParameterNull("sink");
            throw null;
         }

         WatchdogTimeout timeout = this.timeout;
         timeout.enter();
         long bytesRead;
         try {
            try {
               bytesRead = this.source.read(sink, byteCount);
            } catch (IOException e) {
               throw timeout.exit() ? timeout.timedOut(e) : e;
            }
         } catch (Throwable e) {
            timeout.exit();
            throw e;
         }

         // Bytes already read are discarded when the deadline passed, because the timeout
         // exception is thrown instead of returning them.
         if(timeout.exit()) {
            throw timeout.timedOut(null);
         }

         return bytesRead;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public IoTimeout timeout() {
      return this.timeout;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AsyncTimeout.source(");
      builder.append(this.source);
      builder.append(')');
      return builder.toString();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable propagates unchanged while
      // callers see no checked exception.
      throw (T) thrown;
   }
}
