package core;

import com.fensalix.waterapp.api.model.TagsRestModel;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Indexes the local tags by server id for the saver, then asks the server for the tags changed
 * since the last sync.
 */
public final class TagDownloadMapper<T, R> implements Function<List<TagEntity>, Single<TagsRestModel>> {
   public final DataSyncService service;
   public final Map<Long, TagEntity> tagMap;
   public final long lastSyncTime;

   public TagDownloadMapper(DataSyncService service, Map tagMap, long lastSyncTime) {
      this.service = service;
      this.tagMap = tagMap;
      this.lastSyncTime = lastSyncTime;
   }

   @Override
   public Single<TagsRestModel> apply(List<TagEntity> tags) {
      for (TagEntity tag : tags) {
         this.tagMap.put(tag.getServerId(), tag);
      }
      return this.service.restApi.getTagsSince(this.lastSyncTime);
   }
}
