/*
 * Logs the Throwable at error level under SYNC-data with one fixed push message and Timber's stack
 * trace; INSTANCE is stateless and reusable.
 */
package core;


import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Error callback of a single task sync.
 */
public final class TaskSyncErrorConsumer<T> implements Consumer<Throwable> {
   public static final TaskSyncErrorConsumer INSTANCE = new TaskSyncErrorConsumer<>();

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "Failed to push a task.");
   }
}
