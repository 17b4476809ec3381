/*
 * Room data access for the tag table. Each write runs in its own transaction, either through a
 * prepared insert or update adapter for whole TagEntity rows or through one of four shared
 * single-statement queries. Reads turn cursor rows into TagEntity or Tag objects and hand them out
 * as an RxJava Single or Maybe, or as LiveData. One DateTimeConverter maps both time columns
 * between DateTime and nullable Long. Deletion is soft: a flag hides the row from Tag reads, and a
 * purge statement later drops flagged rows that have a negative server id or were synced at or
 * after their last change.
 */
package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import org.joda.time.DateTime;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;

/**
 * Writes run synchronously on the calling thread, while reads run only when the returned Single,
 * Maybe or LiveData is subscribed to or observed.
 */
public final class TagRoomDao implements TagDao {
   /**
    * Source of the transactions, the cursors and the invalidation tracker; every adapter and
    * statement below is compiled against it.
    */
   public final RoomDatabase __db;
   /**
    * INSERT OR REPLACE: when the row clashes with an existing one on a unique key, the old row is
    * replaced instead of the insert failing.
    */
   public final EntityInsertionAdapter<TagEntity> __insertionAdapterOfTagEntity;
   /**
    * A single converter is shared by the binders and the cursor readers, so times are written and
    * read back in the same Long form.
    */
   public final DateTimeConverter __dateTimeConverter;
   /**
    * UPDATE OR ABORT keyed on tag_id; a constraint failure aborts the statement, and the exception
    * skips setTransactionSuccessful.
    */
   public final EntityDeletionOrUpdateAdapter<TagEntity> __updateAdapterOfTagEntity;
   /**
    * Shared statements are compiled once and reused; each writer acquires one, binds it, runs it
    * and releases it in finally.
    */
   public final SharedSQLiteStatement __updateTagAsDeleted;
   public final SharedSQLiteStatement __deleteTagById;
   public final SharedSQLiteStatement __updateSyncState;
   public final SharedSQLiteStatement __purgeDeletedAndSyncedTag;

   /**
    * Builds each adapter and statement for the given database; the anonymous binders reach the
    * converter through this instance when they bind, not when they are created.
    */
   public TagRoomDao(RoomDatabase database) {
      this.__dateTimeConverter = new DateTimeConverter();
      this.__db = database;
      this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // Seven placeholders in the listed column order; bind fills indexes 1 to 7 in that
            // same order.
            return "INSERT OR REPLACE INTO `tag` (`tag_id`,`tag_server_id`,`tag_name`,`tag_color_id`,`tag_is_deleted`,`tag_modified_time`,`tag_sync_time`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            TagEntity entity = (TagEntity)value;
            Long id = entity.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               long idValue = id;
               statement.bindLong(1, idValue);
            }

            Long serverId = entity.getServerId();
            if (serverId == null) {
               statement.bindNull(2);
            } else {
               long serverIdValue = serverId;
               statement.bindLong(2, serverIdValue);
            }

            String name = entity.getName();
            if (name == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, name);
            }

            long number = entity.getColorId();
            statement.bindLong(4, number);
            // The deleted flag is stored as 1 or 0, which the tag_is_deleted = 1 and = 0 filters
            // below depend on.
            number = entity.isDeleted() ? 1 : 0;
            statement.bindLong(5, number);
            // The converter's output may be null, and column 6 then gets NULL; the sync time below
            // is handled the same way.
            Long modifiedTime = TagRoomDao.this.__dateTimeConverter.toTimestamp(entity.getModifiedTime());
            if (modifiedTime == null) {
               statement.bindNull(6);
            } else {
               long modifiedTimeValue = modifiedTime;
               statement.bindLong(6, modifiedTimeValue);
            }

            Long syncTime = TagRoomDao.this.__dateTimeConverter.toTimestamp(entity.getSyncTime());
            if (syncTime == null) {
               statement.bindNull(7);
            } else {
               long syncTimeValue = syncTime;
               statement.bindLong(7, syncTimeValue);
            }
         }
      };
      // The update binder fills slots 1 to 7 exactly as the insert binder does, then adds the
      // WHERE key.
      this.__updateAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // SET rewrites all seven columns, tag_id included, and the eighth placeholder picks
            // the row by its tag_id.
            return "UPDATE OR ABORT `tag` SET `tag_id` = ?,`tag_server_id` = ?,`tag_name` = ?,`tag_color_id` = ?,`tag_is_deleted` = ?,`tag_modified_time` = ?,`tag_sync_time` = ? WHERE `tag_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            TagEntity entity = (TagEntity)value;
            Long id = entity.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               long idValue = id;
               statement.bindLong(1, idValue);
            }

            Long serverId = entity.getServerId();
            if (serverId == null) {
               statement.bindNull(2);
            } else {
               long serverIdValue = serverId;
               statement.bindLong(2, serverIdValue);
            }

            String name = entity.getName();
            if (name == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, name);
            }

            long number = entity.getColorId();
            statement.bindLong(4, number);
            number = entity.isDeleted() ? 1 : 0;
            statement.bindLong(5, number);
            Long modifiedTime = TagRoomDao.this.__dateTimeConverter.toTimestamp(entity.getModifiedTime());
            if (modifiedTime == null) {
               statement.bindNull(6);
            } else {
               long modifiedTimeValue = modifiedTime;
               statement.bindLong(6, modifiedTimeValue);
            }

            Long syncTime = TagRoomDao.this.__dateTimeConverter.toTimestamp(entity.getSyncTime());
            if (syncTime == null) {
               statement.bindNull(7);
            } else {
               long syncTimeValue = syncTime;
               statement.bindLong(7, syncTimeValue);
            }

            // The WHERE key reuses the id bound in slot 1, so the id stays the same; with a null
            // id the clause becomes tag_id = NULL, which matches no row, so nothing changes.
            id = entity.getId();
            if (id == null) {
               statement.bindNull(8);
            } else {
               number = id;
               statement.bindLong(8, number);
            }

         }
      };
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      this.__updateTagAsDeleted = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Soft delete: the row stays, but every query that filters on tag_is_deleted = 0 no
            // longer returns it.
            return "UPDATE tag SET tag_is_deleted = 1 WHERE tag_id = ?";
         }
      };
      this.__deleteTagById = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM tag WHERE tag_id = ?";
         }
      };
      this.__updateSyncState = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE tag SET tag_server_id = ?, tag_sync_time = ? WHERE tag_id = ?";
         }
      };
      this.__purgeDeletedAndSyncedTag = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Example: a deleted row with server id -1 is removed at once. With server id 7 and
            // both modified and synced at 100 it is removed, but if synced at 90 it stays. A
            // comparison with NULL is never true, so a row with a NULL value qualifies only
            // through the other half of the OR.
            return "DELETE FROM tag WHERE tag_is_deleted = 1 AND (tag_server_id < 0 OR tag_sync_time >= tag_modified_time)";
         }
      };
   }

   /**
    * Returns the row id from insertAndReturnId; if binding or the insert throws,
    * setTransactionSuccessful is skipped and endTransaction rolls back.
    */
   public long insertTag(TagEntity entity) {
      // Room rejects this blocking call when it is made inside a suspending transaction; every
      // write here runs the same check first.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long id;
      try {
         id = this.__insertionAdapterOfTagEntity.insertAndReturnId(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return id;
   }

   /**
    * handle runs the prepared UPDATE for one entity; an entity that matches no row raises no error
    * and simply changes nothing.
    */
   public void updateTag(TagEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfTagEntity.handle(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Soft delete by id: Tag reads stop returning the row, while loadAllTags still includes it. An
    * unknown id updates no row and raises no error.
    */
   public void markTagDeleted(long id) {
      this.__db.assertNotSuspendingTransaction();
      // The statement is bound before the transaction starts and released in finally, so it goes
      // back for reuse even when execution throws.
      SupportSQLiteStatement statement = this.__updateTagAsDeleted.acquire();
      statement.bindLong(1, id);
      this.__db.beginTransaction();

      try {
         // executeUpdateDelete returns the affected row count, which is discarded here.
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         SharedSQLiteStatement holder = this.__updateTagAsDeleted;
         holder.release(statement);
      }

   }

   /**
    * Removes one tag row for good, once its deletion has reached the server.
    */
   public void deleteTagById(long id) {
      this.__db.assertNotSuspendingTransaction();
      // Same acquire, bind, transaction and release sequence as markTagDeleted, except that the
      // row is removed outright.
      SupportSQLiteStatement statement = this.__deleteTagById.acquire();
      statement.bindLong(1, id);
      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         SharedSQLiteStatement holder = this.__deleteTagById;
         holder.release(statement);
      }

   }

   /**
    * Bind order follows the SQL: server id and sync time for SET, then tag id for WHERE. syncTime
    * is stored as given, so it must use the Long form the converter writes, or the purge's
    * comparison with tag_modified_time is meaningless.
    */
   public void updateSyncState(long id, long serverId, long syncTime) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__updateSyncState.acquire();
      statement.bindLong(1, serverId);
      statement.bindLong(2, syncTime);
      statement.bindLong(3, id);
      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         SharedSQLiteStatement holder = this.__updateSyncState;
         holder.release(statement);
      }

   }

   /**
    * Returns every row with tag_id above 0, soft-deleted ones included, as raw entities. The query
    * is prepared now but runs only on subscription, once for each subscriber.
    */
   public Single<List<TagEntity>> loadAllTags() {
      // The 0 is the number of bind arguments; the query object comes from Room's shared pool.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id > 0", 0);
      return RxRoom.createSingle(new Callable<List<TagEntity>>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public List<TagEntity> call() throws Exception {
            // No cursor copy and no cancellation signal; the cursor is closed in finally whether
            // the mapping succeeds or throws.
            Cursor cursor = DBUtil.query(TagRoomDao.this.__db, query, false, null);
            ArrayList<TagEntity> tags;
            try {
               // Indexes are looked up by name, so a missing column throws before any row is read.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
               int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
               int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
               int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
               int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
               int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
               // Sized to the row count up front; no rows gives an empty list rather than an
               // error.
               tags = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                  Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                  String name = cursor.getString(nameIndex);
                  // Unlike the ids and times, colorId and the deleted flag get no isNull check and
                  // are read as primitives; the flag is true for any non-zero value.
                  long colorId = cursor.getLong(colorIdIndex);
                  boolean deleted = cursor.getInt(deletedIndex) != 0;
                  Long modifiedTimestamp = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                  // Each time column is read first as a nullable Long, so a NULL reaches the
                  // converter as null rather than as a number.
                  DateTime modifiedTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(modifiedTimestamp);
                  Long syncTimestamp = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                  DateTime syncTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(syncTimestamp);
                  tags.add(new TagEntity(id, serverId, name, colorId, deleted, modifiedTime, syncTime));
               }
            } finally {
               cursor.close();
            }

            return tags;
         }
      });
   }

   /**
    * Like loadAllTags, but leaves out soft-deleted rows and wraps each entity in a Tag.
    */
   public Single<List<Tag>> loadActiveTags() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id > 0 AND tag_is_deleted = 0", 0);
      return RxRoom.createSingle(new Callable<List<Tag>>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public List<Tag> call() throws Exception {
            Cursor cursor = DBUtil.query(TagRoomDao.this.__db, query, false, null);
            ArrayList<Tag> tags;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
               int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
               int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
               int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
               int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
               int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
               tags = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  TagEntity entity;
                  // Only a row with all seven columns NULL gives a Tag wrapping null; a single
                  // non-null column is enough to build a full entity.
                  if (cursor.isNull(idIndex) && cursor.isNull(serverIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(colorIdIndex)
                        && cursor.isNull(deletedIndex) && cursor.isNull(modifiedTimeIndex) && cursor.isNull(syncTimeIndex)) {
                     entity = null;
                  } else {
                     Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                     String name = cursor.getString(nameIndex);
                     long colorId = cursor.getLong(colorIdIndex);
                     boolean deleted = cursor.getInt(deletedIndex) != 0;
                     Long modifiedTimestamp = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                     DateTime modifiedTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(modifiedTimestamp);
                     Long syncTimestamp = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                     DateTime syncTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(syncTimestamp);
                     entity = new TagEntity(id, serverId, name, colorId, deleted, modifiedTime, syncTime);
                  }

                  tags.add(new Tag(entity));
               }
            } finally {
               cursor.close();
            }

            return tags;
         }
      });
   }

   /**
    * Emits the undeleted tag with this id, or fails with EmptyResultSetException when there is
    * none, for example after markTagDeleted on that id.
    */
   public Single<Tag> loadTagById(long id) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id = ? AND tag_is_deleted = 0", 1);
      // The id is bound once here, so every subscription reads the same id.
      query.bindLong(1, id);
      return RxRoom.createSingle(new Callable<Tag>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public Tag call() throws Exception {
            Cursor cursor = DBUtil.query(TagRoomDao.this.__db, query, false, null);
            Tag tag = null;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
               int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
               int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
               int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
               int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
               int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
               // Only the first row is used; any further rows are ignored.
               if (cursor.moveToFirst()) {
                  TagEntity entity = null;
                  if (!cursor.isNull(idIndex) || !cursor.isNull(serverIdIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(colorIdIndex)
                        || !cursor.isNull(deletedIndex) || !cursor.isNull(modifiedTimeIndex) || !cursor.isNull(syncTimeIndex)) {
                     Long tagId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                     String name = cursor.getString(nameIndex);
                     long colorId = cursor.getLong(colorIdIndex);
                     boolean deleted = cursor.getInt(deletedIndex) != 0;
                     Long modifiedTimestamp = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                     DateTime modifiedTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(modifiedTimestamp);
                     Long syncTimestamp = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                     DateTime syncTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(syncTimestamp);
                     entity = new TagEntity(tagId, serverId, name, colorId, deleted, modifiedTime, syncTime);
                  }

                  // A matched row always produces a Tag, even when its entity is null.
                  tag = new Tag(entity);
               }

               // tag stays null only when the cursor had no row, so an all-NULL row still succeeds
               // with a Tag wrapping null.
               if (tag == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
               }
            } finally {
               cursor.close();
            }

            return tag;
         }
      });
   }

   /**
    * Same lookup as loadTagById, but when no row exists call returns null, which MaybeFromCallable
    * delivers as completion without a value instead of an error. It reads once per subscription
    * and does not follow later table changes.
    */
   public Maybe<Tag> loadTagObservable(long id) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id = ? AND tag_is_deleted = 0", 1);
      query.bindLong(1, id);
      Callable<Tag> callable = new Callable<Tag>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public Tag call() throws Exception {
            Cursor cursor = DBUtil.query(TagRoomDao.this.__db, query, false, null);
            Tag tag = null;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
               int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
               int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
               int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
               int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
               int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
               if (cursor.moveToFirst()) {
                  TagEntity entity = null;
                  if (!cursor.isNull(idIndex) || !cursor.isNull(serverIdIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(colorIdIndex)
                        || !cursor.isNull(deletedIndex) || !cursor.isNull(modifiedTimeIndex) || !cursor.isNull(syncTimeIndex)) {
                     Long tagId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                     String name = cursor.getString(nameIndex);
                     long colorId = cursor.getLong(colorIdIndex);
                     boolean deleted = cursor.getInt(deletedIndex) != 0;
                     Long modifiedTimestamp = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                     DateTime modifiedTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(modifiedTimestamp);
                     Long syncTimestamp = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                     DateTime syncTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(syncTimestamp);
                     entity = new TagEntity(tagId, serverId, name, colorId, deleted, modifiedTime, syncTime);
                  }

                  tag = new Tag(entity);
               }
            } finally {
               cursor.close();
            }

            return tag;
         }
      };
      return new MaybeFromCallable<>(callable);
   }

   /**
    * Room's invalidation tracker re-runs call whenever the tag table changes while the LiveData is
    * observed; false means the query is not wrapped in a transaction.
    */
   public LiveData<List<Tag>> observeActiveTags() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_id > 0 AND tag_is_deleted = 0", 0);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"tag"}, false, new Callable<List<Tag>>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public List<Tag> call() throws Exception {
            Cursor cursor = DBUtil.query(TagRoomDao.this.__db, query, false, null);
            ArrayList<Tag> tags;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
               int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
               int colorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
               int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
               int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
               int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
               tags = new ArrayList<>(cursor.getCount());
               // Each emission is a new list built by a full re-query, not an edit of the previous
               // list.
               while (cursor.moveToNext()) {
                  TagEntity entity;
                  if (cursor.isNull(idIndex) && cursor.isNull(serverIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(colorIdIndex)
                        && cursor.isNull(deletedIndex) && cursor.isNull(modifiedTimeIndex) && cursor.isNull(syncTimeIndex)) {
                     entity = null;
                  } else {
                     Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                     String name = cursor.getString(nameIndex);
                     long colorId = cursor.getLong(colorIdIndex);
                     boolean deleted = cursor.getInt(deletedIndex) != 0;
                     Long modifiedTimestamp = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                     DateTime modifiedTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(modifiedTimestamp);
                     Long syncTimestamp = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                     DateTime syncTime = TagRoomDao.this.__dateTimeConverter.fromTimestamp(syncTimestamp);
                     entity = new TagEntity(id, serverId, name, colorId, deleted, modifiedTime, syncTime);
                  }

                  tags.add(new Tag(entity));
               }
            } finally {
               cursor.close();
            }

            return tags;
         }
      });
   }
}
