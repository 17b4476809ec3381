package core;

import app.core.AppLogger;
import io.reactivex.functions.Consumer;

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
      AppLogger.tag("SYNC-data").error(error, "sync a task(id=" + this.taskId + "): failed");
   }
}
