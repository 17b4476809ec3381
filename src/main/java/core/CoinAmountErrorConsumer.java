/*
 * Logs a failed coin amount fetch at error level under the SYNC-data tag, with the Throwable
 * attached.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Error callback of the coin refresh.
 */
public final class CoinAmountErrorConsumer<T> implements Consumer<Throwable> {
   /**
    * Holds no state, so one shared instance is enough.
    */
   public static final CoinAmountErrorConsumer INSTANCE = new CoinAmountErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to fetch the coin amount.");
   }
}
