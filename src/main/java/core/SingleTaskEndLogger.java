/*
 * Logs at debug level under SYNC-data that the sync of the task with this id has ended; the
 * Throwable is not read.
 */
package core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the end of a single task sync.
 */
public final class SingleTaskEndLogger<T> implements Consumer<Throwable> {
   public final long taskId;

   public SingleTaskEndLogger(long taskId) {
      this.taskId = taskId;
   }

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").d("sync a task(id=" + this.taskId + "): end");
   }
}
