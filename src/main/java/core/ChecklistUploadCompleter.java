/*
 * Maps a list of checklists to the Completable that uploads them through DataSyncService, using
 * one start time fixed at construction.
 */
package core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Uploads the modified checklists; the sync's start time is stored as their sync time.
 */
public final class ChecklistUploadCompleter<T, R> implements Function<List<ChecklistEntity>, Completable> {
   public final DataSyncService service;
   /**
    * Captured once, so every list passed to apply is sent with this time rather than the time
    * apply runs.
    */
   public final long startTime;

   public ChecklistUploadCompleter(DataSyncService service, long startTime) {
      this.service = service;
      this.startTime = startTime;
   }

   @Override
   public Completable apply(List<ChecklistEntity> checklists) {
      return DataSyncService.syncChecklists(this.service, checklists, this.startTime);
   }
}
