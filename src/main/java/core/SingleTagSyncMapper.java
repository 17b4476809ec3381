/*
 * Maps each tag to the Completable that uploads it through DataSyncService.
 */
package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Uploads the one tag, marked synced now.
 */
public final class SingleTagSyncMapper<T, R> implements Function<TagEntity, Completable> {
   public final DataSyncService service;

   public SingleTagSyncMapper(DataSyncService service) {
      this.service = service;
   }

   @Override
   public Completable apply(TagEntity tag) {
      // The clock is read when apply runs, so each tag gets its own sync time rather than a start
      // time shared by the run.
      return DataSyncService.syncTag(this.service, tag, System.currentTimeMillis());
   }
}
