package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Error callback of the coin refresh.
 */
public final class CoinAmountErrorConsumer<T> implements Consumer<Throwable> {
   public static final CoinAmountErrorConsumer INSTANCE = new CoinAmountErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to fetch the coin amount.");
   }
}
