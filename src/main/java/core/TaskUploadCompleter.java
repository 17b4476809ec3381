package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Uploads one task; the sync's start time is stored as the task's sync time.
 */
public final class TaskUploadCompleter<T, R> implements Function<TaskEntity, Completable> {
   public final DataSyncService service;
   public final long startTime;

   public TaskUploadCompleter(DataSyncService service, long startTime) {
      this.service = service;
      this.startTime = startTime;
   }

   @Override
   public Completable apply(TaskEntity task) {
      return DataSyncService.syncTask(this.service, task, this.startTime);
   }
}
