/*
 * Maps the checklist list to the Completable that uploads it through DataSyncService, passing the
 * start time given at construction.
 */
package core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Uploads the checklists of the task just synced.
 */
public final class SingleTaskCompletableMapper<T, R> implements Function<List<ChecklistEntity>, Completable> {
   public final DataSyncService service;
   /**
    * Fixed when the mapper is built, so every list it maps is sent with this time, whenever apply
    * is called.
    */
   public final long startTime;

   public SingleTaskCompletableMapper(DataSyncService service, long startTime) {
      this.service = service;
      this.startTime = startTime;
   }

   @Override
   public Completable apply(List<ChecklistEntity> checklists) {
      return DataSyncService.syncChecklists(this.service, checklists, this.startTime);
   }
}
