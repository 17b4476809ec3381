package core;

import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import app.core.TagRoomDao;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Writes the result of a tag upload: a tag deleted locally leaves the table, any other tag keeps
 * the server's id and is marked synced at the given time.
 */
public final class TagSyncZipper<T, R> implements Function<Pair<TagEntity, TagEntity>, Completable> {
   public final DataSyncService service;
   public final long syncTime;

   public TagSyncZipper(DataSyncService service, long syncTime) {
      this.service = service;
      this.syncTime = syncTime;
   }

   @Override
   public Completable apply(Pair<TagEntity, TagEntity> pair) {
      TagEntity local = pair.getFirst();
      TagEntity remote = pair.getSecond();
      return Completable.fromAction(() -> {
         TagRoomDao dao = (TagRoomDao) this.service.getDatabase().tagDao();
         if (local.isDeleted()) {
            dao.deleteTagById(local.getId());
         } else {
            dao.updateSyncState(local.getId(), remote.getServerId(), this.syncTime);
         }
      });
   }
}
