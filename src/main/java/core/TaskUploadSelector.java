/*
 * Emits each task it receives, unchanged, from a one-item Observable that then completes, so no
 * task is dropped or altered at this stage.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Selects a modified task for upload.
 */
public final class TaskUploadSelector<T, R> implements Function<TaskEntity, Observable<TaskEntity>> {
   public final DataSyncService service;

   public TaskUploadSelector(DataSyncService service) {
      this.service = service;
   }

   @Override
   public Observable<TaskEntity> apply(TaskEntity task) {
      return Observable.just(task);
   }
}
