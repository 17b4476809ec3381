/*
 * Logs a failed sync of the task with this id at error level under SYNC-data, with the Throwable
 * attached.
 */
package core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed single task sync.
 */
public final class SingleTaskErrorLogger<T> implements Consumer<Throwable> {
   public final long taskId;

   public SingleTaskErrorLogger(long taskId) {
      this.taskId = taskId;
   }

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "sync a task(id=" + this.taskId + "): failed");
   }
}
