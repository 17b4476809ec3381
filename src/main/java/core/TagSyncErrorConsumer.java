package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Error callback of a single tag sync.
 */
public final class TagSyncErrorConsumer<T> implements Consumer<Throwable> {
   public static final TagSyncErrorConsumer INSTANCE = new TagSyncErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to push a tag.");
   }
}
