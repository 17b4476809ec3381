/*
 * Logs a failed full sync at error level under the SYNC-data tag, with the Throwable attached.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed full sync.
 */
public final class FullSyncErrorLogger<T> implements Consumer<Throwable> {
   public static final FullSyncErrorLogger INSTANCE = new FullSyncErrorLogger<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to sync.");
   }
}
