/*
 * Holds one task and, for any Throwable passed in, writes the same debug line with that task's
 * getId value; the error itself is not logged.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the end of the push of one task.
 */
public final class TaskCompletionLogger<T> implements Consumer<Throwable> {
   public final TaskEntity task;

   public TaskCompletionLogger(TaskEntity task) {
      this.task = task;
   }

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").d("push a task(id=" + this.task.getId() + "): end");
   }
}
