package core;

import androidx.room.RoomSQLiteQuery;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.List;
import java.util.concurrent.Callable;

import app.core.TagRoomDao;

/**
 * Reads the one tag of the query, or null when there is none.
 */
public final class TagByIdQuery implements Callable<TagEntity> {
   public final TagRoomDao dao;
   public final RoomSQLiteQuery query;

   public TagByIdQuery(TagRoomDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public TagEntity call() {
      List<TagEntity> tags = new ModifiedTagsQuery(this.dao, this.query).call();
      return tags.isEmpty() ? null : tags.get(0);
   }
}
