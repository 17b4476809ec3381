package app.core;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed action on one task, with the task's id.
 */
public final class TaskErrorHandler<T> implements Consumer<Throwable> {
   public final long taskId;

   public TaskErrorHandler(long taskId) {
      this.taskId = taskId;
   }

   @Override
   public void accept(Throwable throwable) {
      Timber.d(throwable, "Failed to complete task " + this.taskId, new Object[0]);
   }
}
