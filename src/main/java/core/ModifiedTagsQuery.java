/*
 * Runs a Room query against the tag DAO's database and turns each row into a TagEntity, using the
 * DAO's date converter for both timestamps. Which rows come back depends only on the query passed
 * in.
 */
package core;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.TagRoomDao;
import androidx.room.util.CursorUtil;

/**
 * Reads every tag row of the query.
 */
public final class ModifiedTagsQuery implements Callable<List<TagEntity>> {
   public final TagRoomDao dao;
   public final RoomSQLiteQuery query;

   public ModifiedTagsQuery(TagRoomDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<TagEntity> call() {
      List<TagEntity> tags = new ArrayList<>();
      // Try-with-resources closes the cursor; the null means no cancellation signal is passed.
      try (Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null)) {
         while (cursor.moveToNext()) {
            // Column indexes are looked up again for each row, and a missing column throws instead
            // of reading the wrong index.
            int serverId = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
            // A NULL tag_server_id stays null; tag_is_deleted is stored as an integer, so 1 gives
            // true and 0 gives false.
            tags.add(new TagEntity(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "tag_id")), cursor.isNull(serverId) ? null : cursor.getLong(serverId),
                  cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tag_name")), cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id")),
                  cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted")) != 0,
                  this.dao.__dateTimeConverter.fromTimestamp(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time"))),
                  this.dao.__dateTimeConverter.fromTimestamp(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time")))));
         }
      } finally {
         // Gives the query back to Room even when reading throws, so each query object serves only
         // one call.
         this.query.release();
      }
      return tags;
   }
}
