/*
 * Wraps a Sink so that each close, flush and write call on the delegate runs between enter and
 * exit on the shared AsyncTimeout. When exit reports that the deadline passed, an IOException from
 * the delegate is replaced by the timeout's exception, and a call that returned normally still
 * throws one. Large writes are split into chunks of whole segments, and each chunk gets its own
 * enter and exit. Checked exceptions escape through sneakyThrow because the overriding methods
 * declare none.
 */
package app.core;

import java.io.IOException;

public final class AsyncTimeoutSink implements Sink {
   public final AsyncTimeout timeout;
   public final Sink delegate;

   public AsyncTimeoutSink(AsyncTimeout timeout, Sink delegate) {
      this.timeout = timeout;
      this.delegate = delegate;
   }

   @Override
   public void close() {
      try {
         AsyncTimeout asyncTimeout = this.timeout;
         asyncTimeout.enter();

         try {
            try {
               this.delegate.close();
            } catch (IOException e) {
               // A true exit result means the deadline passed during the close, so the IOException
               // becomes the cause of the timeout exception; otherwise it is rethrown unchanged.
               throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
            }
         } catch (Throwable e) {
            // Other failures also leave the timeout before they propagate, so it does not stay
            // entered.
            asyncTimeout.exit();
            throw e;
         }
         // A close that finished without error still fails if the deadline passed while it ran.
         if (asyncTimeout.exit()) {
            throw asyncTimeout.newTimeoutException(null);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void flush() {
      try {
         AsyncTimeout asyncTimeout = this.timeout;
         asyncTimeout.enter();

         try {
            try {
               this.delegate.flush();
            } catch (IOException e) {
               throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
            }
         } catch (Throwable e) {
            asyncTimeout.exit();
            throw e;
         }
         if (asyncTimeout.exit()) {
            throw asyncTimeout.newTimeoutException(null);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void write(Buffer source, long byteCount) {
      try {
         if (source == null) {
            Intrinsics.throwParameterIsNullException("source");
            throw null;
         } else {
            // Rejects a negative byteCount, or one larger than the buffer's size, before any bytes
            // move.
            Util.checkOffsetAndCount(source.size, 0L, byteCount);

            while (true) {
               if (byteCount > 0L) {
                  long toWrite = 0L;

                  // Gather whole segments up to 64 KiB, but never more than byteCount.
                  for (Segment head = source.head; true; head = head.next) {
                     long segmentSize;
                     if (head == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     // Example: with 8192-byte segments and byteCount 100000, eight segments bring
                     // the total to 65536, still under byteCount. On the next pass this test fails
                     // and the loop breaks, so 65536 bytes go in this chunk. The outer loop then
                     // writes the remaining 34464, where the fifth segment overshoots and the
                     // chunk is capped.
                     if (toWrite < 65536L) {
                        segmentSize = (long)(head.limit - head.pos);
                        toWrite += segmentSize;
                        if (toWrite < byteCount) {
                           continue;
                        }
                        // Caps the chunk at byteCount when the last segment counted runs past it.
                        toWrite = byteCount;
                     }
                     break;
                  }

                  AsyncTimeout asyncTimeout = this.timeout;
                  asyncTimeout.enter();

                  try {
                     try {
                        this.delegate.write(source, toWrite);
                     } catch (IOException e) {
                        throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                     }
                  } catch (Throwable e) {
                     asyncTimeout.exit();
                     throw e;
                  }
                  if (asyncTimeout.exit()) {
                     throw asyncTimeout.newTimeoutException(null);
                  }

                  // Each chunk has its own enter and exit, so the timeout limits one chunk at a
                  // time rather than the whole write.
                  byteCount -= toWrite;
               } else {
                  return;
               }
            }
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public Timeout timeout() {
      return this.timeout;
   }

   @Override
   public String toString() {
      return (new StringBuilder()).append("AsyncTimeout.sink(").append(this.delegate).append(')').toString();
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
