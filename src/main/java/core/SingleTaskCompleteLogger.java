package core;

import app.core.AppLogger;
import io.reactivex.functions.Action;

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
      AppLogger.tag("SYNC-data").log("sync a task(id=" + this.taskId + "): complete");
   }
}
