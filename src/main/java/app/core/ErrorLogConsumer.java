/*
 * RxJava consumer that logs the received Throwable at error level through Timber. ZERO and ONE
 * behave the same way. Any other index throws NullPointerException, and a non-Throwable item fails
 * the cast.
 */
package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class ErrorLogConsumer<T> implements Consumer {
   public static final ErrorLogConsumer ONE = new ErrorLogConsumer(1);
   public static final ErrorLogConsumer ZERO = new ErrorLogConsumer(0);
   public final int index;

   public ErrorLogConsumer(int index) {
      this.index = index;
   }

   @Override
   public final void accept(Object item) {
      switch(this.index) {
      case 0:
         Throwable error = (Throwable)item;
         Timber.e(error);
         return;
      case 1:
         Throwable failure = (Throwable)item;
         Timber.e(failure);
         return;
      default:
         throw null;
      }
   }
}
