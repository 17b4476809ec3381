package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Uploads one tag; the sync's start time is stored as the tag's sync time.
 */
public final class TagUploadCompleter<T, R> implements Function<TagEntity, Completable> {
   public final DataSyncService service;
   public final long startTime;

   public TagUploadCompleter(DataSyncService service, long startTime) {
      this.service = service;
      this.startTime = startTime;
   }

   @Override
   public Completable apply(TagEntity tag) {
      return DataSyncService.syncTag(this.service, tag, this.startTime);
   }
}
