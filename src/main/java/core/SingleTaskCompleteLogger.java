/*
 * Logs at debug level under SYNC-data that the sync of the task with this id completed.
 */
package core;

import io.reactivex.functions.Action;
import timber.log.Timber;

/**
 * Logs a finished single task sync.
 */
public final class SingleTaskCompleteLogger implements Action {
   public final long taskId;

   public SingleTaskCompleteLogger(long taskId) {
      this.taskId = taskId;
   }

   @Override
   public void run() {
      Timber.tag("SYNC-data").d("sync a task(id=" + this.taskId + "): complete");
   }
}
