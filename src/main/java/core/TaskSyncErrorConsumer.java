package core;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Error callback of a single task sync.
 */
public final class TaskSyncErrorConsumer<T> implements Consumer<Throwable> {
   public static final TaskSyncErrorConsumer INSTANCE = new TaskSyncErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      AppLogger.tag("SYNC-data").error(error, "Failed to push a task.");
   }
}
