package core;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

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
      AppLogger.tag("SYNC-data").log("sync a task(id=" + this.taskId + "): end");
   }
}
