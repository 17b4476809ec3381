package core;

import com.fensalix.waterapp.api.model.TaskRestModel;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Takes the server's answer to a task request: the step is 0 for create, 1 for delete and 2 for
 * update. The server's task goes on to the zipper.
 */
public final class TaskSyncStep<T, R> implements Function<TaskRestModel, TaskEntity> {
   public final int step;
   public final DataSyncService service;
   public final TaskEntity task;

   public TaskSyncStep(int step, DataSyncService service, TaskEntity task) {
      this.step = step;
      this.service = service;
      this.task = task;
   }

   @Override
   public TaskEntity apply(TaskRestModel response) {
      String[] steps = {"created", "deleted", "updated"};
      Timber.tag("SYNC-data").d("push a task(id=" + this.task.getId() + "): " + steps[this.step] + " as " + response.getTask().getServerId());
      return response.getTask();
   }
}
