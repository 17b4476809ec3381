/*
 * Error consumer bound to one task: logs the Throwable at error level with that task's getId in
 * the message, and neither rethrows nor returns anything.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failed push of one task.
 */
public final class TaskSyncResultMapper<T> implements Consumer<Throwable> {
   public final TaskEntity task;

   public TaskSyncResultMapper(TaskEntity task) {
      this.task = task;
   }

   @Override
   public void accept(Throwable error) {
      Timber.tag("SYNC-data").e(error, "push a task(id=" + this.task.getId() + "): failed");
   }
}
