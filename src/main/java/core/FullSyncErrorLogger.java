package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed full sync.
 */
public final class FullSyncErrorLogger<T> implements Consumer<Throwable> {
   public static final FullSyncErrorLogger INSTANCE = new FullSyncErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to sync.");
   }
}
