/*
 * Runs a Room query against the DAO's database and maps each row to a Tag wrapping a TagEntity.
 * Column indices are looked up once by name before the loop. Nullable numeric columns become null
 * Longs, the deleted flag counts as true when nonzero, and timestamps go through the DAO's
 * converter. The cursor is closed and the query released in finally, whether mapping succeeds or
 * throws.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

/**
 * Runs a tag query through the DAO's database and reads each row as a Tag.
 */
public final class TagListCallable implements Callable<List<Tag>> {
   public final TagRoomDao dao;
   public final RoomSQLiteQuery query;

   public TagListCallable(TagRoomDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<Tag> call() {
      // false skips copying the cursor into memory, and null passes no cancellation signal.
      Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
      try {
         // A missing column throws IllegalArgumentException here; the finally block still closes
         // the cursor and releases the query.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
         int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
         int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
         int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
         int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
         int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
         // The list is presized to the row count.
         List<Tag> tags = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            // Checking isNull first matters because getLong on a NULL column returns 0, which
            // would turn a missing id or time into a real value.
            Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
            Long serverId = cursor.isNull(serverIdIndex) ? null : cursor.getLong(serverIdIndex);
            Long modifiedTime = cursor.isNull(modifiedTimeIndex) ? null : cursor.getLong(modifiedTimeIndex);
            Long syncTime = cursor.isNull(syncTimeIndex) ? null : cursor.getLong(syncTimeIndex);
            // Name, colour id and deleted flag are read without null checks, so a NULL in those
            // columns reads as null, 0 and false.
            tags.add(new Tag(new TagEntity(id, serverId, cursor.getString(nameIndex), cursor.getLong(colorIdIndex),
                  cursor.getInt(deletedIndex) != 0, this.dao.__dateTimeConverter.fromTimestamp(modifiedTime),
                  this.dao.__dateTimeConverter.fromTimestamp(syncTime))));
         }
         return tags;
      } finally {
         cursor.close();
         this.query.release();
      }
   }
}
