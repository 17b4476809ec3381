/*
 * Logs a failed tag push at error level under SYNC-data, with the Throwable attached; no tag id is
 * given.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Error callback of a single tag sync.
 */
public final class TagSyncErrorConsumer<T> implements Consumer<Throwable> {
   public static final TagSyncErrorConsumer INSTANCE = new TagSyncErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to push a tag.");
   }
}
