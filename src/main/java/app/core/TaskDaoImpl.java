/*
 * Stores and loads to-do tasks in a SQLite table through Room, and exposes the reads as RxJava
 * types. Writes go through an insert adapter, an update adapter or one of several reusable
 * single-statement updates and deletes, and each runs in its own transaction on the caller's
 * thread. Reads acquire a pooled query, bind its arguments at once, and run it only when the
 * returned Single, Maybe or Flowable is subscribed. Each cursor row is turned into a TaskEntity by
 * the shared converters. The joined reads also wrap the tag row and fill each task's checklist
 * through loadChecklists, which runs a second query keyed by task id.
 */
package app.core;

import io.reactivex.Flowable;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

/**
 * All fields are final and set in the constructor, so one instance can be shared. The adapters and
 * shared statements are tied to the database passed in and must not be used with another one.
 */
public final class TaskDaoImpl implements TaskDao {
   /**
    * Every query, transaction and prepared statement in this class runs against this handle.
    */
   public final RoomDatabase __db;
   /**
    * Builds and binds the INSERT for one TaskEntity; insertSingle is its only caller here.
    */
   public final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;
   /**
    * One converter instance serves both bind methods and every cursor reader, so a DateTime
    * written by an adapter is read back by the same rules. A null Long from toLong is stored as
    * SQL NULL.
    */
   public final DateTimeConverter dateConverter = new DateTimeConverter();
   /**
    * Maps the repeating pattern to an int on write and back to a TaskRepeatingPattern on read; the
    * int is bound without a null check.
    */
   public final TaskEntity.RepeatingPatternTypeConverter repeatingPatternConverter = new TaskEntity.RepeatingPatternTypeConverter();
   /**
    * Maps the location trigger state to a nullable string column and back.
    */
   public final TaskEntity.LocationTriggerStateTypeConverter locationTriggerStateConverter = new TaskEntity.LocationTriggerStateTypeConverter();
   /**
    * Builds and binds the UPDATE keyed by task_id, shared by update(TaskEntity) and update(List).
    */
   public final EntityDeletionOrUpdateAdapter<TaskEntity> __updateAdapterOfTaskEntity;
   /**
    * Sets the server id and sync time of one task; used by updateServerIdAndSyncTime.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateServerId;
   /**
    * Reopens a done task; used by markRestored.
    */
   public final SharedSQLiteStatement __preparedStmtOfMarkRestored;
   /**
    * Detaches every task from one tag; used by clearTagId.
    */
   public final SharedSQLiteStatement __preparedStmtOfClearTagId;
   /**
    * Sets the deleted flag on one row without removing it; used by markDeleted.
    */
   public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;
   /**
    * Removes one row for good; used by deleteById.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteById;
   public final SharedSQLiteStatement __preparedStmtOfDeleteInvalidDeleted;

   /**
    * Only creates the adapters and shared statements; no SQL runs here, and each statement is
    * compiled when it is first acquired.
    */
   public TaskDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
         @Override
         public String createQuery() {
            // The nullif on the first placeholder turns an id of 0 into NULL, so a new entity
            // built with id 0 leaves its key for SQLite to assign, while any other id is inserted
            // as given. With OR ABORT, a clash on a unique key fails the statement and throws
            // instead of replacing the row.
            return "INSERT OR ABORT INTO `task` (`task_id`,`task_server_id`,`task_title`,`task_importance`,`task_memo`,`task_tag_id`,`task_due_at`,`task_snooze_to`,`task_repeating_pattern`,`task_ignore_expired`,`task_location_trigger_state`,`task_location_trigger_radius`,`task_location_trigger_latitude`,`task_location_trigger_longitude`,`task_series_id`,`task_sequence_num`,`task_is_remind_enabled`,`task_is_restored`,`task_created_at`,`task_done_at`,`task_done_date`,`task_modified_time`,`task_is_deleted`,`task_sync_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TaskEntity value) {
            // Placeholder n takes the nth column in the list above, so moving a column in the SQL
            // means moving its bind call too. For example, the title is column 3 and is bound at
            // 3.
            statement.bindLong(1, value.getId());
            // A task that has never been matched to a server row has no server id, and the column
            // holds NULL.
            if (value.getServerId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, value.getServerId());
            }

            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }

            // Importance is a primitive, so it is always bound as a number and never as NULL.
            statement.bindLong(4, (long)value.getImportance());
            if (value.getMemo() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getMemo());
            }

            // The tag id is a primitive and always bound. After clearTagId it is 0.
            statement.bindLong(6, value.getTagId());
            // Dates pass through the converter first. The null check is on the converted Long, so
            // a null DateTime, or any value the converter maps to null, is stored as NULL.
            Long _tmp = TaskDaoImpl.this.dateConverter.toLong(value.getDueAt());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp);
            }

            Long _tmp_1 = TaskDaoImpl.this.dateConverter.toLong(value.getSnoozeTo());
            if (_tmp_1 == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, _tmp_1);
            }

            // The converter returns a plain int, so this column never gets NULL from this path.
            int _tmp_2 = TaskDaoImpl.this.repeatingPatternConverter.toInt(value.getRepeatingPattern());
            statement.bindLong(9, (long)_tmp_2);
            // Booleans are stored as 1 or 0, and the readers below decode them with "!= 0", so any
            // nonzero value in the column reads back as true.
            statement.bindLong(10, (long)(value.getIgnoreExpired() ? 1 : 0));
            // The state is stored as text; a null string from the converter becomes NULL.
            String _tmp_3 = TaskDaoImpl.this.locationTriggerStateConverter.toString(value.getLocationTriggerState());
            if (_tmp_3 == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, _tmp_3);
            }

            // The radius is a boxed Integer, so it is unboxed only in the else branch; unboxing a
            // null would throw.
            if (value.getLocationTriggerRadius() == null) {
               statement.bindNull(12);
            } else {
               statement.bindLong(12, (long)value.getLocationTriggerRadius());
            }

            // Latitude and longitude are nullable Doubles, bound as REAL when present.
            if (value.getLocationTriggerLatitude() == null) {
               statement.bindNull(13);
            } else {
               statement.bindDouble(13, value.getLocationTriggerLatitude());
            }

            if (value.getLocationTriggerLongitude() == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, value.getLocationTriggerLongitude());
            }

            // The series id links the tasks of one repeating series; getTaskBySequence looks tasks
            // up by it together with the sequence number.
            if (value.getSeriesId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getSeriesId());
            }

            // The sequence number is a primitive int and is always bound, even for tasks that
            // belong to no series.
            statement.bindLong(16, (long)value.getSequenceNum());
            statement.bindLong(17, (long)(value.isRemindEnabled() ? 1 : 0));
            statement.bindLong(18, (long)(value.isRestored() ? 1 : 0));
            Long _tmp_4 = TaskDaoImpl.this.dateConverter.toLong(value.getCreatedAt());
            if (_tmp_4 == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, _tmp_4);
            }

            Long _tmp_5 = TaskDaoImpl.this.dateConverter.toLong(value.getDoneAt());
            if (_tmp_5 == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, _tmp_5);
            }

            // The done date is a nullable Integer, kept apart from the done-at timestamp;
            // countByDoneDate matches on this column.
            if (value.getDoneDate() == null) {
               statement.bindNull(21);
            } else {
               statement.bindLong(21, (long)value.getDoneDate());
            }

            Long _tmp_6 = TaskDaoImpl.this.dateConverter.toLong(value.getModifiedTime());
            if (_tmp_6 == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, _tmp_6);
            }

            // The deleted flag is bound like the other booleans, as 1 or 0.
            statement.bindLong(23, (long)(value.isDeleted() ? 1 : 0));
            Long _tmp_7 = TaskDaoImpl.this.dateConverter.toLong(value.getSyncTime());
            if (_tmp_7 == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, _tmp_7);
            }

         }
      };
      this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
         @Override
         public String createQuery() {
            // Every column is rewritten, task_id included, and the WHERE clause matches the row by
            // id. Because set value 1 and placeholder 25 are both bound from getId(), the key
            // never changes. An entity whose id has no row updates nothing and raises no error.
            return "UPDATE OR ABORT `task` SET `task_id` = ?,`task_server_id` = ?,`task_title` = ?,`task_importance` = ?,`task_memo` = ?,`task_tag_id` = ?,`task_due_at` = ?,`task_snooze_to` = ?,`task_repeating_pattern` = ?,`task_ignore_expired` = ?,`task_location_trigger_state` = ?,`task_location_trigger_radius` = ?,`task_location_trigger_latitude` = ?,`task_location_trigger_longitude` = ?,`task_series_id` = ?,`task_sequence_num` = ?,`task_is_remind_enabled` = ?,`task_is_restored` = ?,`task_created_at` = ?,`task_done_at` = ?,`task_done_date` = ?,`task_modified_time` = ?,`task_is_deleted` = ?,`task_sync_time` = ? WHERE `task_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TaskEntity value) {
            // Positions 1 to 24 are bound exactly as in the insert adapter, so a change to one
            // bind method must be mirrored in the other.
            statement.bindLong(1, value.getId());
            if (value.getServerId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, value.getServerId());
            }

            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }

            statement.bindLong(4, (long)value.getImportance());
            if (value.getMemo() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getMemo());
            }

            statement.bindLong(6, value.getTagId());
            Long _tmp = TaskDaoImpl.this.dateConverter.toLong(value.getDueAt());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp);
            }

            Long _tmp_1 = TaskDaoImpl.this.dateConverter.toLong(value.getSnoozeTo());
            if (_tmp_1 == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, _tmp_1);
            }

            int _tmp_2 = TaskDaoImpl.this.repeatingPatternConverter.toInt(value.getRepeatingPattern());
            statement.bindLong(9, (long)_tmp_2);
            statement.bindLong(10, (long)(value.getIgnoreExpired() ? 1 : 0));
            String _tmp_3 = TaskDaoImpl.this.locationTriggerStateConverter.toString(value.getLocationTriggerState());
            if (_tmp_3 == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, _tmp_3);
            }

            if (value.getLocationTriggerRadius() == null) {
               statement.bindNull(12);
            } else {
               statement.bindLong(12, (long)value.getLocationTriggerRadius());
            }

            if (value.getLocationTriggerLatitude() == null) {
               statement.bindNull(13);
            } else {
               statement.bindDouble(13, value.getLocationTriggerLatitude());
            }

            if (value.getLocationTriggerLongitude() == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, value.getLocationTriggerLongitude());
            }

            if (value.getSeriesId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getSeriesId());
            }

            statement.bindLong(16, (long)value.getSequenceNum());
            statement.bindLong(17, (long)(value.isRemindEnabled() ? 1 : 0));
            statement.bindLong(18, (long)(value.isRestored() ? 1 : 0));
            Long _tmp_4 = TaskDaoImpl.this.dateConverter.toLong(value.getCreatedAt());
            if (_tmp_4 == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, _tmp_4);
            }

            Long _tmp_5 = TaskDaoImpl.this.dateConverter.toLong(value.getDoneAt());
            if (_tmp_5 == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, _tmp_5);
            }

            if (value.getDoneDate() == null) {
               statement.bindNull(21);
            } else {
               statement.bindLong(21, (long)value.getDoneDate());
            }

            Long _tmp_6 = TaskDaoImpl.this.dateConverter.toLong(value.getModifiedTime());
            if (_tmp_6 == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, _tmp_6);
            }

            statement.bindLong(23, (long)(value.isDeleted() ? 1 : 0));
            Long _tmp_7 = TaskDaoImpl.this.dateConverter.toLong(value.getSyncTime());
            if (_tmp_7 == null) {
               statement.bindNull(24);
            } else {
               statement.bindLong(24, _tmp_7);
            }

            // Placeholder 25 is the WHERE key. Binding the same id as column 1 keeps the UPDATE
            // from moving the row to a new key.
            statement.bindLong(25, value.getId());
         }
      };
      new AtomicBoolean(false);
      new AtomicBoolean(false);
      this.__preparedStmtOfUpdateServerId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // The placeholders are bound server id, then sync time, then task id, which is the
            // order updateServerIdAndSyncTime uses.
            String _query = "UPDATE task SET task_server_id = ?, task_sync_time = ? WHERE task_id = ?";
            return _query;
         }
      };
      this.__preparedStmtOfMarkRestored = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Only done_at and the restored flag change. task_done_date keeps its value, so
            // countByDoneDate still counts the task under its old date.
            String _query = "UPDATE task SET task_done_at = NULL, task_is_restored = 1 WHERE task_id = ?";
            return _query;
         }
      };
      this.__preparedStmtOfClearTagId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Sets task_tag_id to 0 on every task that pointed at the given tag. The joined reads
            // use an INNER JOIN, so such tasks show up there only if a tag row with id 0 exists.
            String _query = "UPDATE task SET task_tag_id = 0 WHERE task_tag_id = ?";
            return _query;
         }
      };
      this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A soft delete: the row stays, but the reads that filter on task_is_deleted = 0 stop
            // returning it. getAllTasks and getTaskBySequence do not filter on the flag.
            String _query = "UPDATE task SET task_is_deleted = 1 WHERE task_id = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A hard delete. Checklist rows that refer to this task are not touched by this
            // statement.
            String _query = "DELETE FROM task WHERE task_id = ?";
            return _query;
         }
      };
      new AtomicBoolean(false);
      this.__preparedStmtOfDeleteInvalidDeleted = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM task WHERE task_server_id < 0 AND task_is_deleted = 1";
            return _query;
         }
      };
   }

   /**
    * The caller fills the map's keys with task ids and gives each key an empty list. This method
    * appends to each list the checklist rows whose checklist_task_id equals that key. It mutates
    * the caller's lists and returns nothing, and it must be called before the lists are read.
    */
   public final void loadChecklists(LongSparseArray<ArrayList<ChecklistEntity>> _map) {
      // An empty map returns at once, so no query is built with an empty IN list.
      if (!_map.isEmpty()) {
         int _limit = 999;
         // Large key sets are queried in batches of 999 bound arguments.
         if (_map.size() > 999) {
            // Each batch map holds the same list objects as the caller's map, so filling a batch
            // fills the caller's lists as well.
            LongSparseArray<ArrayList<ChecklistEntity>> _tmpInnerMap = new LongSparseArray<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit_1 = _map.size();

            // The outer loop body runs only once and always ends at the return, after every key
            // has been sent in some batch.
            while(true) {
               while(_mapIndex < _limit_1) {
                  // Keys are copied in index order. For 2500 keys the recursive calls get 999, 999
                  // and then 502 keys.
                  _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                  ++_mapIndex;
                  ++_tmpIndex;
                  // A full batch of 999 keys is sent at once. The recursive call has exactly 999
                  // keys, so it takes the single-query branch below, and a fresh batch map is
                  // started afterwards.
                  if (_tmpIndex == _limit) {
                     this.loadChecklists(_tmpInnerMap);
                     _tmpInnerMap = new LongSparseArray<>(999);
                     _tmpIndex = 0;
                  }
               }

               // Sends the last, partly filled batch; when the key count is an exact multiple of
               // 999 this is skipped.
               if (_tmpIndex > 0) {
                  this.loadChecklists(_tmpInnerMap);
               }

               return;
            }
         } else {
            // Builds one "?" per key inside the IN clause, for example "IN (?,?,?)" for three task
            // ids, and binds the keys in the same order. The 999 cap keeps the placeholder count
            // within SQLite's usual default limit on bound parameters.
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `checklist_id`,`checklist_server_id`,`checklist_task_id`,`checklist_is_checked`,`checklist_title`,`checklist_sort_index`,`checklist_modified_time`,`checklist_is_deleted`,`checklist_sync_time` FROM `checklist` WHERE `checklist_task_id` IN (");
            int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;

            // Bind positions start at 1, so key i goes to position i + 1.
            for(int _i = 0; _i < _map.size(); ++_i) {
               _stmt.bindLong(_argIndex, _map.keyAt(_i));
               ++_argIndex;
            }

            // Runs the query at once on the calling thread. That thread is the one already inside
            // a read's call() method.
            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);

            try {
               // getColumnIndex returns -1 for a missing column rather than throwing. If the
               // task-id column is missing, no rows are matched and every list stays empty.
               int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "checklist_task_id");
               if (_itemKeyIndex != -1) {
                  int _cursorIndexOfChecklistId = CursorUtil.getColumnIndex(_cursor, "checklist_id");
                  int _cursorIndexOfChecklistServerId = CursorUtil.getColumnIndex(_cursor, "checklist_server_id");
                  int _cursorIndexOfChecklistTaskId = CursorUtil.getColumnIndex(_cursor, "checklist_task_id");
                  int _cursorIndexOfChecklistIsChecked = CursorUtil.getColumnIndex(_cursor, "checklist_is_checked");
                  int _cursorIndexOfChecklistTitle = CursorUtil.getColumnIndex(_cursor, "checklist_title");
                  int _cursorIndexOfChecklistSortIndex = CursorUtil.getColumnIndex(_cursor, "checklist_sort_index");
                  int _cursorIndexOfChecklistModifiedTime = CursorUtil.getColumnIndex(_cursor, "checklist_modified_time");
                  int _cursorIndexOfChecklistIsDeleted = CursorUtil.getColumnIndex(_cursor, "checklist_is_deleted");
                  int _cursorIndexOfChecklistSyncTime = CursorUtil.getColumnIndex(_cursor, "checklist_sync_time");

                  ChecklistEntity _item;
                  while(_cursor.moveToNext()) {
                     // Each row is routed by its task id to that task's list. A row whose id is
                     // not a key is skipped, though the IN clause already limits the rows to
                     // requested ids.
                     ArrayList<ChecklistEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                     if (_tmpRelation != null) {
                        _item = new ChecklistEntity();
                        // Each field is set only when its column is present, so a missing column
                        // leaves the ChecklistEntity default in place.
                        if (_cursorIndexOfChecklistId != -1) {
                           _item.setId(_cursor.getLong(_cursorIndexOfChecklistId));
                        }

                        if (_cursorIndexOfChecklistServerId != -1) {
                           Long _tmp;
                           // A NULL server id is kept as null rather than read as 0, which getLong
                           // would return.
                           if (_cursor.isNull(_cursorIndexOfChecklistServerId)) {
                              _tmp = null;
                           } else {
                              _tmp = _cursor.getLong(_cursorIndexOfChecklistServerId);
                           }

                           _item.setServerId(_tmp);
                        }

                        if (_cursorIndexOfChecklistTaskId != -1) {
                           _item.setTaskId(_cursor.getLong(_cursorIndexOfChecklistTaskId));
                        }

                        if (_cursorIndexOfChecklistIsChecked != -1) {
                           // Checked state is decoded with "!= 0", the same rule used for the task
                           // flags.
                           boolean _tmp_1 = _cursor.getInt(_cursorIndexOfChecklistIsChecked) != 0;
                           _item.setChecked(_tmp_1);
                        }

                        if (_cursorIndexOfChecklistTitle != -1) {
                           _item.setTitle(_cursor.getString(_cursorIndexOfChecklistTitle));
                        }

                        if (_cursorIndexOfChecklistSortIndex != -1) {
                           _item.setSortIndex(_cursor.getInt(_cursorIndexOfChecklistSortIndex));
                        }

                        if (_cursorIndexOfChecklistModifiedTime != -1) {
                           Long _tmp_2;
                           if (_cursor.isNull(_cursorIndexOfChecklistModifiedTime)) {
                              _tmp_2 = null;
                           } else {
                              _tmp_2 = _cursor.getLong(_cursorIndexOfChecklistModifiedTime);
                           }

                           // Checklist times use the same converter as tasks, so a NULL column
                           // reaches toDateTime as a null Long.
                           DateTime _tmpDateTime = this.dateConverter.toDateTime(_tmp_2);
                           _item.setModifiedTime(_tmpDateTime);
                        }

                        // Checklist rows flagged as deleted are still loaded; the query does not
                        // filter on checklist_is_deleted.
                        if (_cursorIndexOfChecklistIsDeleted != -1) {
                           boolean _tmp_3 = _cursor.getInt(_cursorIndexOfChecklistIsDeleted) != 0;
                           _item.setDeleted(_tmp_3);
                        }

                        if (_cursorIndexOfChecklistSyncTime != -1) {
                           Long _tmp_4;
                           if (_cursor.isNull(_cursorIndexOfChecklistSyncTime)) {
                              _tmp_4 = null;
                           } else {
                              _tmp_4 = _cursor.getLong(_cursorIndexOfChecklistSyncTime);
                           }

                           DateTime _tmpDateTime_1 = this.dateConverter.toDateTime(_tmp_4);
                           _item.setSyncTime(_tmpDateTime_1);
                        }

                        // Items are appended in cursor order. The query has no ORDER BY, so that
                        // order is whatever SQLite returns, and sorting by sort_index is left to
                        // the caller.
                        _tmpRelation.add(_item);
                     }
                  }
               }
            } finally {
               // The cursor is closed even when a converter throws part way through.
               _cursor.close();
            }

         }
      }
   }

   /**
    * Emits every row of the task table as a TaskEntity list: deleted, done and active tasks alike,
    * with no tag or checklists. An empty table emits an empty list.
    */
   public Single<List<TaskEntity>> getAllTasks() {
      // The query is acquired from Room's pool when this method is called, not when the Single is
      // subscribed. finalize gives it back once the callable is collected.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task", 0);
      return RxRoom.createSingle(new Callable<List<TaskEntity>>() {
         @Override
         public List<TaskEntity> call() throws Exception {
            // call() runs once for each subscription, so subscribing twice runs the query twice.
            Cursor _cursor = DBUtil.query(TaskDaoImpl.this.__db, _statement, false, null);

            ArrayList<TaskEntity> _output;
            try {
               // getColumnIndexOrThrow throws if a column is missing from the result, so a schema
               // mismatch fails the Single instead of yielding half-filled entities.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_server_id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
               int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "task_importance");
               int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_memo");
               int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_tag_id");
               int _cursorIndexOfDueAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_due_at");
               int _cursorIndexOfSnoozeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_snooze_to");
               int _cursorIndexOfRepeatingPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "task_repeating_pattern");
               int _cursorIndexOfIgnoreExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "task_ignore_expired");
               int _cursorIndexOfLocationTriggerState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_state");
               int _cursorIndexOfLocationTriggerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_radius");
               int _cursorIndexOfLocationTriggerLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_latitude");
               int _cursorIndexOfLocationTriggerLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_longitude");
               int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_series_id");
               int _cursorIndexOfSequenceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sequence_num");
               int _cursorIndexOfIsRemindEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_remind_enabled");
               int _cursorIndexOfIsRestored = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_restored");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_created_at");
               int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_at");
               int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_date");
               int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_modified_time");
               int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_deleted");
               int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sync_time");
               // The cursor's row count sets the list capacity, so adding rows never resizes the
               // list.
               ArrayList<TaskEntity> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  // task_id is read as a primitive long with no null check, unlike the nullable
                  // server id just below.
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  Long _tmpServerId;
                  if (_cursor.isNull(_cursorIndexOfServerId)) {
                     _tmpServerId = null;
                  } else {
                     _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                  }

                  // getString returns null for a NULL column, so title and memo can be null in the
                  // entity.
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  int _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                  String _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                  long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                  Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfDueAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfDueAt);
                  }

                  DateTime _tmpDueAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp);
                  Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSnoozeTo)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSnoozeTo);
                  }

                  DateTime _tmpSnoozeTo = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_1);
                  // The pattern is read as an int and handed to the converter, mirroring toInt on
                  // the write side.
                  int _tmpRepeatingPattern = _cursor.getInt(_cursorIndexOfRepeatingPattern);
                  TaskRepeatingPattern _tmpRepeatingTypeVal = TaskDaoImpl.this.repeatingPatternConverter.toRepeatingPattern(_tmpRepeatingPattern);
                  // Booleans are decoded with "!= 0", so 1 gives true and 0 gives false.
                  boolean _tmpIgnoreExpired = _cursor.getInt(_cursorIndexOfIgnoreExpired) != 0;
                  String _tmpLocationTriggerState = _cursor.getString(_cursorIndexOfLocationTriggerState);
                  // The converter receives the raw text, which may be null when the column is
                  // NULL.
                  ITask.LocationTriggerState _tmpLocationTriggerStateVal = TaskDaoImpl.this.locationTriggerStateConverter.toLocationTriggerState(_tmpLocationTriggerState);
                  Integer _tmpLocationTriggerRadius;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerRadius)) {
                     _tmpLocationTriggerRadius = null;
                  } else {
                     _tmpLocationTriggerRadius = _cursor.getInt(_cursorIndexOfLocationTriggerRadius);
                  }

                  Double _tmpLocationTriggerLatitude;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerLatitude)) {
                     _tmpLocationTriggerLatitude = null;
                  } else {
                     _tmpLocationTriggerLatitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLatitude);
                  }

                  Double _tmpLocationTriggerLongitude;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerLongitude)) {
                     _tmpLocationTriggerLongitude = null;
                  } else {
                     _tmpLocationTriggerLongitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLongitude);
                  }

                  String _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                  int _tmpSequenceNum = _cursor.getInt(_cursorIndexOfSequenceNum);
                  boolean _tmpIsRemindEnabled = _cursor.getInt(_cursorIndexOfIsRemindEnabled) != 0;
                  boolean _tmpIsRestored = _cursor.getInt(_cursorIndexOfIsRestored) != 0;
                  Long _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                     _tmp_2 = null;
                  } else {
                     _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                  }

                  DateTime _tmpCreatedAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_2);
                  Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfDoneAt)) {
                     _tmp_3 = null;
                  } else {
                     _tmp_3 = _cursor.getLong(_cursorIndexOfDoneAt);
                  }

                  DateTime _tmpDoneAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_3);
                  // The done date is kept as a nullable Integer, so a NULL column stays null
                  // instead of becoming 0.
                  Integer _tmpDoneDate;
                  if (_cursor.isNull(_cursorIndexOfDoneDate)) {
                     _tmpDoneDate = null;
                  } else {
                     _tmpDoneDate = _cursor.getInt(_cursorIndexOfDoneDate);
                  }

                  Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                     _tmp_4 = null;
                  } else {
                     _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedTime);
                  }

                  DateTime _tmpModifiedTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_4);
                  boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                  Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                     _tmp_5 = null;
                  } else {
                     _tmp_5 = _cursor.getLong(_cursorIndexOfSyncTime);
                  }

                  DateTime _tmpSyncTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_5);
                  // The arguments follow the TaskEntity constructor's parameter order, which
                  // matches the order of the column list in the insert SQL.
                  TaskEntity _item = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance, _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingTypeVal, _tmpIgnoreExpired, _tmpLocationTriggerStateVal, _tmpLocationTriggerRadius, _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId, _tmpSequenceNum, _tmpIsRemindEnabled, _tmpIsRestored, _tmpCreatedAt, _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpIsDeleted, _tmpSyncTime);
                  _result.add(_item);
               }

               _output = _result;
            } finally {
               _cursor.close();
            }

            return _output;
         }

         // Gives the pooled query back to Room once the callable is garbage-collected, rather than
         // after each run. This is why the same bound statement can be run again by a later
         // subscription.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Counts tasks, deleted ones included, whose task_done_date equals the given value. The result
    * is emitted as a Single.
    */
   public Single<Integer> countByDoneDate(int doneDate) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM task WHERE task_done_date = ?", 1);
      // The argument is bound when the method is called, so every subscription counts for that
      // same date.
      _statement.bindLong(1, (long)doneDate);
      return RxRoom.createSingle(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(TaskDaoImpl.this.__db, _statement, false, null);

            Integer _tmp;
            try {
               Integer _result;
               // COUNT(*) always returns one row with a non-null number, so a date with no tasks
               // emits 0 and not an error.
               if (_cursor.moveToFirst()) {
                  if (_cursor.isNull(0)) {
                     _result = null;
                  } else {
                     _result = _cursor.getInt(0);
                  }
               } else {
                  _result = null;
               }

               // Reached only if the cursor has no row or a NULL count. The exception is thrown
               // inside call() and reaches the subscriber as an error on the Single.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               _tmp = _result;
            } finally {
               _cursor.close();
            }

            return _tmp;
         }

         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits each task that is not done and not soft-deleted, together with its tag and every
    * checklist row. Each Task wraps the TaskEntity, its Tag and its checklist list.
    */
   public Single<List<Task>> getActiveTasksWithTags() {
      // With an INNER JOIN, a task whose tag id matches no tag row is left out. That includes
      // tasks set to tag 0 by clearTagId, unless a tag row with id 0 exists.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NULL AND task_is_deleted = 0", 0);
      return RxRoom.createSingle(new Callable<List<Task>>() {
         @Override
         public List<Task> call() throws Exception {
            Cursor _cursor = DBUtil.query(TaskDaoImpl.this.__db, _statement, true, null);

            ArrayList<Task> _output;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_server_id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
               int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "task_importance");
               int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_memo");
               int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_tag_id");
               int _cursorIndexOfDueAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_due_at");
               int _cursorIndexOfSnoozeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_snooze_to");
               int _cursorIndexOfRepeatingPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "task_repeating_pattern");
               int _cursorIndexOfIgnoreExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "task_ignore_expired");
               int _cursorIndexOfLocationTriggerState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_state");
               int _cursorIndexOfLocationTriggerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_radius");
               int _cursorIndexOfLocationTriggerLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_latitude");
               int _cursorIndexOfLocationTriggerLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_longitude");
               int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_series_id");
               int _cursorIndexOfSequenceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sequence_num");
               int _cursorIndexOfIsRemindEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_remind_enabled");
               int _cursorIndexOfIsRestored = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_restored");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_created_at");
               int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_at");
               int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_date");
               int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_modified_time");
               int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_deleted");
               int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sync_time");
               int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
               int _cursorIndexOfServerId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_server_id");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
               int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color_id");
               int _cursorIndexOfIsDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_is_deleted");
               int _cursorIndexOfModifiedTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_modified_time");
               int _cursorIndexOfSyncTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_sync_time");
               // Maps task id to that task's checklist list. It starts with room for 10 entries
               // and grows as ids are added.
               LongSparseArray<ArrayList<ChecklistEntity>> _collectionChecklist = new LongSparseArray<>(10);

               long _tmpKey;
               // The first pass only collects each distinct task id and gives it an empty list. A
               // repeated id keeps the list it already has.
               while(_cursor.moveToNext()) {
                  _tmpKey = _cursor.getLong(_cursorIndexOfId);
                  ArrayList<ChecklistEntity> _tmpRelation = _collectionChecklist.get(_tmpKey);
                  if (_tmpRelation == null) {
                     _collectionChecklist.put(_tmpKey, new ArrayList<>());
                  }
               }

               // Rewinds to before the first row so the second pass can start again with
               // moveToNext.
               _cursor.moveToPosition(-1);
               // Loads every checklist for the collected ids in one query, or in batches of up to
               // 999 ids. This must happen before the second pass reads the lists.
               TaskDaoImpl.this.loadChecklists(_collectionChecklist);
               // The cursor's row count sets the result capacity; each joined row becomes one
               // Task.
               ArrayList<Task> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  TaskEntity _tmpParent;
                  // The entity is built if any task column is non-null. The join's equality test
                  // is never true for a NULL, so task_tag_id is non-null on every joined row and
                  // the entity is always built here.
                  if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfServerId) || !_cursor.isNull(_cursorIndexOfTitle) || !_cursor.isNull(_cursorIndexOfImportance) || !_cursor.isNull(_cursorIndexOfMemo) || !_cursor.isNull(_cursorIndexOfTagId) || !_cursor.isNull(_cursorIndexOfDueAt) || !_cursor.isNull(_cursorIndexOfSnoozeTo) || !_cursor.isNull(_cursorIndexOfRepeatingPattern) || !_cursor.isNull(_cursorIndexOfIgnoreExpired) || !_cursor.isNull(_cursorIndexOfLocationTriggerState) || !_cursor.isNull(_cursorIndexOfLocationTriggerRadius) || !_cursor.isNull(_cursorIndexOfLocationTriggerLatitude) || !_cursor.isNull(_cursorIndexOfLocationTriggerLongitude) || !_cursor.isNull(_cursorIndexOfSeriesId) || !_cursor.isNull(_cursorIndexOfSequenceNum) || !_cursor.isNull(_cursorIndexOfIsRemindEnabled) || !_cursor.isNull(_cursorIndexOfIsRestored) || !_cursor.isNull(_cursorIndexOfCreatedAt) || !_cursor.isNull(_cursorIndexOfDoneAt) || !_cursor.isNull(_cursorIndexOfDoneDate) || !_cursor.isNull(_cursorIndexOfModifiedTime) || !_cursor.isNull(_cursorIndexOfIsDeleted) || !_cursor.isNull(_cursorIndexOfSyncTime)) {
                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     Long _tmpServerId;
                     if (_cursor.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = null;
                     } else {
                        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                     }

                     String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     int _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                     String _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                     long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                     Long _tmp;
                     if (_cursor.isNull(_cursorIndexOfDueAt)) {
                        _tmp = null;
                     } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDueAt);
                     }

                     DateTime _tmpDueAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp);
                     Long _tmp_1;
                     if (_cursor.isNull(_cursorIndexOfSnoozeTo)) {
                        _tmp_1 = null;
                     } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfSnoozeTo);
                     }

                     DateTime _tmpSnoozeTo = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_1);
                     int _tmpRepeatingPattern = _cursor.getInt(_cursorIndexOfRepeatingPattern);
                     TaskRepeatingPattern _tmpRepeatingTypeVal = TaskDaoImpl.this.repeatingPatternConverter.toRepeatingPattern(_tmpRepeatingPattern);
                     boolean _tmpIgnoreExpired = _cursor.getInt(_cursorIndexOfIgnoreExpired) != 0;
                     String _tmpLocationTriggerState = _cursor.getString(_cursorIndexOfLocationTriggerState);
                     ITask.LocationTriggerState _tmpLocationTriggerStateVal = TaskDaoImpl.this.locationTriggerStateConverter.toLocationTriggerState(_tmpLocationTriggerState);
                     Integer _tmpLocationTriggerRadius;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerRadius)) {
                        _tmpLocationTriggerRadius = null;
                     } else {
                        _tmpLocationTriggerRadius = _cursor.getInt(_cursorIndexOfLocationTriggerRadius);
                     }

                     Double _tmpLocationTriggerLatitude;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerLatitude)) {
                        _tmpLocationTriggerLatitude = null;
                     } else {
                        _tmpLocationTriggerLatitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLatitude);
                     }

                     Double _tmpLocationTriggerLongitude;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerLongitude)) {
                        _tmpLocationTriggerLongitude = null;
                     } else {
                        _tmpLocationTriggerLongitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLongitude);
                     }

                     String _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                     int _tmpSequenceNum = _cursor.getInt(_cursorIndexOfSequenceNum);
                     boolean _tmpIsRemindEnabled = _cursor.getInt(_cursorIndexOfIsRemindEnabled) != 0;
                     boolean _tmpIsRestored = _cursor.getInt(_cursorIndexOfIsRestored) != 0;
                     Long _tmp_2;
                     if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_2 = null;
                     } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                     }

                     DateTime _tmpCreatedAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_2);
                     Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfDoneAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfDoneAt);
                     }

                     DateTime _tmpDoneAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_3);
                     Integer _tmpDoneDate;
                     if (_cursor.isNull(_cursorIndexOfDoneDate)) {
                        _tmpDoneDate = null;
                     } else {
                        _tmpDoneDate = _cursor.getInt(_cursorIndexOfDoneDate);
                     }

                     Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedTime);
                     }

                     DateTime _tmpModifiedTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_4);
                     boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                     Long _tmp_5;
                     if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                        _tmp_5 = null;
                     } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfSyncTime);
                     }

                     DateTime _tmpSyncTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_5);
                     _tmpParent = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance, _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingTypeVal, _tmpIgnoreExpired, _tmpLocationTriggerStateVal, _tmpLocationTriggerRadius, _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId, _tmpSequenceNum, _tmpIsRemindEnabled, _tmpIsRestored, _tmpCreatedAt, _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpIsDeleted, _tmpSyncTime);
                  } else {
                     _tmpParent = null;
                  }

                  Tag _tmpChild;
                  // The same rule keeps tag_id non-null on every joined row, so the Tag is always
                  // built. The inner check repeats the outer one, so the TagEntity is never null
                  // here either.
                  if (!_cursor.isNull(_cursorIndexOfId_1) || !_cursor.isNull(_cursorIndexOfServerId_1) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfColorId) || !_cursor.isNull(_cursorIndexOfIsDeleted_1) || !_cursor.isNull(_cursorIndexOfModifiedTime_1) || !_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                     TagEntity _tmpChild_1;
                     if (!_cursor.isNull(_cursorIndexOfId_1) || !_cursor.isNull(_cursorIndexOfServerId_1) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfColorId) || !_cursor.isNull(_cursorIndexOfIsDeleted_1) || !_cursor.isNull(_cursorIndexOfModifiedTime_1) || !_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                        // Here the tag id is read as a nullable Long, unlike task_id, which is a
                        // primitive.
                        Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                           _tmpId_1 = null;
                        } else {
                           _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }

                        Long _tmpServerId_1;
                        if (_cursor.isNull(_cursorIndexOfServerId_1)) {
                           _tmpServerId_1 = null;
                        } else {
                           _tmpServerId_1 = _cursor.getLong(_cursorIndexOfServerId_1);
                        }

                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        long _tmpColorId = _cursor.getLong(_cursorIndexOfColorId);
                        boolean _tmpIsDeleted_1 = _cursor.getInt(_cursorIndexOfIsDeleted_1) != 0;
                        Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfModifiedTime_1)) {
                           _tmp_6 = null;
                        } else {
                           _tmp_6 = _cursor.getLong(_cursorIndexOfModifiedTime_1);
                        }

                        DateTime _tmpModifiedTime_1 = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_6);
                        Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                           _tmp_7 = null;
                        } else {
                           _tmp_7 = _cursor.getLong(_cursorIndexOfSyncTime_1);
                        }

                        DateTime _tmpSyncTime_1 = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_7);
                        _tmpChild_1 = new TagEntity(_tmpId_1, _tmpServerId_1, _tmpName, _tmpColorId, _tmpIsDeleted_1, _tmpModifiedTime_1, _tmpSyncTime_1);
                     } else {
                        _tmpChild_1 = null;
                     }

                     _tmpChild = new Tag(_tmpChild_1);
                  } else {
                     _tmpChild = null;
                  }

                  // Finds the list this task's checklist rows were appended to. The new-list
                  // fallback applies only to an id that the first pass did not collect.
                  _tmpKey = _cursor.getLong(_cursorIndexOfId);
                  ArrayList<ChecklistEntity> _tmpRelation_1 = _collectionChecklist.get(_tmpKey);
                  if (_tmpRelation_1 == null) {
                     _tmpRelation_1 = new ArrayList<>();
                  }

                  // The Task wraps the entity, and the tag is set straight on its public field.
                  // The checklist list is the same object that loadChecklists filled.
                  Task _item = new Task(_tmpParent);
                  _item.tag = _tmpChild;
                  _item.setChecklists(_tmpRelation_1);
                  _result.add(_item);
               }

               _output = _result;
            } finally {
               _cursor.close();
            }

            return _output;
         }

         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Looks up one task by id, leaving out soft-deleted tasks and tasks whose tag row is missing.
    * Subscribers get the Task with its tag and checklists, or nothing.
    */
   public Maybe<Task> getTaskById(long id) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_id = ? AND task_is_deleted = 0", 1);
      // The id is bound now, so each subscription looks up the same task.
      _statement.bindLong(1, id);
      Callable<Task> _callable = new Callable<Task>() {
         @Override
         public Task call() throws Exception {
            // The passes below work as in getActiveTasksWithTags, on at most the rows that match
            // this id.
            Cursor _cursor = DBUtil.query(TaskDaoImpl.this.__db, _statement, true, null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_server_id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
               int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "task_importance");
               int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_memo");
               int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_tag_id");
               int _cursorIndexOfDueAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_due_at");
               int _cursorIndexOfSnoozeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_snooze_to");
               int _cursorIndexOfRepeatingPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "task_repeating_pattern");
               int _cursorIndexOfIgnoreExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "task_ignore_expired");
               int _cursorIndexOfLocationTriggerState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_state");
               int _cursorIndexOfLocationTriggerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_radius");
               int _cursorIndexOfLocationTriggerLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_latitude");
               int _cursorIndexOfLocationTriggerLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_longitude");
               int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_series_id");
               int _cursorIndexOfSequenceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sequence_num");
               int _cursorIndexOfIsRemindEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_remind_enabled");
               int _cursorIndexOfIsRestored = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_restored");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_created_at");
               int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_at");
               int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_date");
               int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_modified_time");
               int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_deleted");
               int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sync_time");
               int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
               int _cursorIndexOfServerId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_server_id");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
               int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color_id");
               int _cursorIndexOfIsDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_is_deleted");
               int _cursorIndexOfModifiedTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_modified_time");
               int _cursorIndexOfSyncTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_sync_time");
               LongSparseArray<ArrayList<ChecklistEntity>> _collectionChecklist = new LongSparseArray<>(10);

               long _tmpKey;
               // The first pass works as in getActiveTasksWithTags, collecting the id so that its
               // checklists are loaded before any row is mapped.
               while(_cursor.moveToNext()) {
                  _tmpKey = _cursor.getLong(_cursorIndexOfId);
                  ArrayList<ChecklistEntity> _tmpRelation = _collectionChecklist.get(_tmpKey);
                  if (_tmpRelation == null) {
                     _collectionChecklist.put(_tmpKey, new ArrayList<>());
                  }
               }

               _cursor.moveToPosition(-1);
               TaskDaoImpl.this.loadChecklists(_collectionChecklist);
               Task _result;
               // Only the first row is mapped; any further rows are ignored. No row, because the
               // id is unknown, deleted or joined to no tag, leads to the null below.
               if (_cursor.moveToFirst()) {
                  TaskEntity _tmpParent;
                  if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfServerId) || !_cursor.isNull(_cursorIndexOfTitle) || !_cursor.isNull(_cursorIndexOfImportance) || !_cursor.isNull(_cursorIndexOfMemo) || !_cursor.isNull(_cursorIndexOfTagId) || !_cursor.isNull(_cursorIndexOfDueAt) || !_cursor.isNull(_cursorIndexOfSnoozeTo) || !_cursor.isNull(_cursorIndexOfRepeatingPattern) || !_cursor.isNull(_cursorIndexOfIgnoreExpired) || !_cursor.isNull(_cursorIndexOfLocationTriggerState) || !_cursor.isNull(_cursorIndexOfLocationTriggerRadius) || !_cursor.isNull(_cursorIndexOfLocationTriggerLatitude) || !_cursor.isNull(_cursorIndexOfLocationTriggerLongitude) || !_cursor.isNull(_cursorIndexOfSeriesId) || !_cursor.isNull(_cursorIndexOfSequenceNum) || !_cursor.isNull(_cursorIndexOfIsRemindEnabled) || !_cursor.isNull(_cursorIndexOfIsRestored) || !_cursor.isNull(_cursorIndexOfCreatedAt) || !_cursor.isNull(_cursorIndexOfDoneAt) || !_cursor.isNull(_cursorIndexOfDoneDate) || !_cursor.isNull(_cursorIndexOfModifiedTime) || !_cursor.isNull(_cursorIndexOfIsDeleted) || !_cursor.isNull(_cursorIndexOfSyncTime)) {
                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     Long _tmpServerId;
                     if (_cursor.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = null;
                     } else {
                        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                     }

                     String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     int _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                     String _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                     long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                     Long _tmp;
                     if (_cursor.isNull(_cursorIndexOfDueAt)) {
                        _tmp = null;
                     } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDueAt);
                     }

                     DateTime _tmpDueAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp);
                     Long _tmp_1;
                     if (_cursor.isNull(_cursorIndexOfSnoozeTo)) {
                        _tmp_1 = null;
                     } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfSnoozeTo);
                     }

                     DateTime _tmpSnoozeTo = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_1);
                     int _tmpRepeatingPattern = _cursor.getInt(_cursorIndexOfRepeatingPattern);
                     TaskRepeatingPattern _tmpRepeatingTypeVal = TaskDaoImpl.this.repeatingPatternConverter.toRepeatingPattern(_tmpRepeatingPattern);
                     boolean _tmpIgnoreExpired = _cursor.getInt(_cursorIndexOfIgnoreExpired) != 0;
                     String _tmpLocationTriggerState = _cursor.getString(_cursorIndexOfLocationTriggerState);
                     ITask.LocationTriggerState _tmpLocationTriggerStateVal = TaskDaoImpl.this.locationTriggerStateConverter.toLocationTriggerState(_tmpLocationTriggerState);
                     Integer _tmpLocationTriggerRadius;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerRadius)) {
                        _tmpLocationTriggerRadius = null;
                     } else {
                        _tmpLocationTriggerRadius = _cursor.getInt(_cursorIndexOfLocationTriggerRadius);
                     }

                     Double _tmpLocationTriggerLatitude;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerLatitude)) {
                        _tmpLocationTriggerLatitude = null;
                     } else {
                        _tmpLocationTriggerLatitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLatitude);
                     }

                     Double _tmpLocationTriggerLongitude;
                     if (_cursor.isNull(_cursorIndexOfLocationTriggerLongitude)) {
                        _tmpLocationTriggerLongitude = null;
                     } else {
                        _tmpLocationTriggerLongitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLongitude);
                     }

                     String _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                     int _tmpSequenceNum = _cursor.getInt(_cursorIndexOfSequenceNum);
                     boolean _tmpIsRemindEnabled = _cursor.getInt(_cursorIndexOfIsRemindEnabled) != 0;
                     boolean _tmpIsRestored = _cursor.getInt(_cursorIndexOfIsRestored) != 0;
                     Long _tmp_2;
                     if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_2 = null;
                     } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                     }

                     DateTime _tmpCreatedAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_2);
                     Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfDoneAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfDoneAt);
                     }

                     DateTime _tmpDoneAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_3);
                     Integer _tmpDoneDate;
                     if (_cursor.isNull(_cursorIndexOfDoneDate)) {
                        _tmpDoneDate = null;
                     } else {
                        _tmpDoneDate = _cursor.getInt(_cursorIndexOfDoneDate);
                     }

                     Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedTime);
                     }

                     DateTime _tmpModifiedTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_4);
                     boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                     Long _tmp_5;
                     if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                        _tmp_5 = null;
                     } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfSyncTime);
                     }

                     DateTime _tmpSyncTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_5);
                     _tmpParent = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance, _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingTypeVal, _tmpIgnoreExpired, _tmpLocationTriggerStateVal, _tmpLocationTriggerRadius, _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId, _tmpSequenceNum, _tmpIsRemindEnabled, _tmpIsRestored, _tmpCreatedAt, _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpIsDeleted, _tmpSyncTime);
                  } else {
                     _tmpParent = null;
                  }

                  Tag _tmpChild;
                  if (!_cursor.isNull(_cursorIndexOfId_1) || !_cursor.isNull(_cursorIndexOfServerId_1) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfColorId) || !_cursor.isNull(_cursorIndexOfIsDeleted_1) || !_cursor.isNull(_cursorIndexOfModifiedTime_1) || !_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                     TagEntity _tmpChild_1;
                     if (!_cursor.isNull(_cursorIndexOfId_1) || !_cursor.isNull(_cursorIndexOfServerId_1) || !_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfColorId) || !_cursor.isNull(_cursorIndexOfIsDeleted_1) || !_cursor.isNull(_cursorIndexOfModifiedTime_1) || !_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                        Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                           _tmpId_1 = null;
                        } else {
                           _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }

                        Long _tmpServerId_1;
                        if (_cursor.isNull(_cursorIndexOfServerId_1)) {
                           _tmpServerId_1 = null;
                        } else {
                           _tmpServerId_1 = _cursor.getLong(_cursorIndexOfServerId_1);
                        }

                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        long _tmpColorId = _cursor.getLong(_cursorIndexOfColorId);
                        boolean _tmpIsDeleted_1 = _cursor.getInt(_cursorIndexOfIsDeleted_1) != 0;
                        Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfModifiedTime_1)) {
                           _tmp_6 = null;
                        } else {
                           _tmp_6 = _cursor.getLong(_cursorIndexOfModifiedTime_1);
                        }

                        DateTime _tmpModifiedTime_1 = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_6);
                        Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSyncTime_1)) {
                           _tmp_7 = null;
                        } else {
                           _tmp_7 = _cursor.getLong(_cursorIndexOfSyncTime_1);
                        }

                        DateTime _tmpSyncTime_1 = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_7);
                        _tmpChild_1 = new TagEntity(_tmpId_1, _tmpServerId_1, _tmpName, _tmpColorId, _tmpIsDeleted_1, _tmpModifiedTime_1, _tmpSyncTime_1);
                     } else {
                        _tmpChild_1 = null;
                     }

                     _tmpChild = new Tag(_tmpChild_1);
                  } else {
                     _tmpChild = null;
                  }

                  // Finds the checklist list filled for this id, or uses an empty list if none was
                  // collected.
                  _tmpKey = _cursor.getLong(_cursorIndexOfId);
                  ArrayList<ChecklistEntity> _tmpRelation_1 = _collectionChecklist.get(_tmpKey);
                  if (_tmpRelation_1 == null) {
                     _tmpRelation_1 = new ArrayList<>();
                  }

                  Task _item = new Task(_tmpParent);
                  _item.tag = _tmpChild;
                  _item.setChecklists(_tmpRelation_1);
                  _result = _item;
               } else {
                  // A null result makes the Maybe complete with no value, not fail.
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
            }

         }

         @Override
         public void finalize() {
            _statement.release();
         }
      };
      // RxJava's MaybeFromCallable runs call() on each subscription. It completes empty when
      // call() returns null and signals an error when it throws.
      return new MaybeFromCallable<>(_callable);
   }

   /**
    * Emits the tasks that are not soft-deleted and whose due time falls between the two bounds.
    * Done tasks are included.
    */
   public Single<List<TaskEntity>> getTasksDueBetween(long startAt, long endAt) {
      // Both bounds are inclusive. With startAt 100 and endAt 200, tasks due at 100 and at 200 are
      // returned and one due at 201 is not. The bounds are compared with the stored due_at value
      // as raw numbers.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_due_at IS NOT NULL AND task_due_at >= ? AND task_due_at <= ? AND task_is_deleted = 0", 2);
      _statement.bindLong(1, startAt);
      _statement.bindLong(2, endAt);
      return RxRoom.createSingle(new Callable<List<TaskEntity>>() {
         @Override
         public List<TaskEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(TaskDaoImpl.this.__db, _statement, false, null);

            ArrayList<TaskEntity> _output;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
               int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_server_id");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
               int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "task_importance");
               int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_memo");
               int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_tag_id");
               int _cursorIndexOfDueAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_due_at");
               int _cursorIndexOfSnoozeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "task_snooze_to");
               int _cursorIndexOfRepeatingPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "task_repeating_pattern");
               int _cursorIndexOfIgnoreExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "task_ignore_expired");
               int _cursorIndexOfLocationTriggerState = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_state");
               int _cursorIndexOfLocationTriggerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_radius");
               int _cursorIndexOfLocationTriggerLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_latitude");
               int _cursorIndexOfLocationTriggerLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "task_location_trigger_longitude");
               int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_series_id");
               int _cursorIndexOfSequenceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sequence_num");
               int _cursorIndexOfIsRemindEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_remind_enabled");
               int _cursorIndexOfIsRestored = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_restored");
               int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_created_at");
               int _cursorIndexOfDoneAt = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_at");
               int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "task_done_date");
               int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_modified_time");
               int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "task_is_deleted");
               int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sync_time");
               ArrayList<TaskEntity> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  Long _tmpServerId;
                  if (_cursor.isNull(_cursorIndexOfServerId)) {
                     _tmpServerId = null;
                  } else {
                     _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                  }

                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  int _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                  String _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                  long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                  Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfDueAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfDueAt);
                  }

                  DateTime _tmpDueAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp);
                  Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSnoozeTo)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSnoozeTo);
                  }

                  DateTime _tmpSnoozeTo = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_1);
                  int _tmpRepeatingPattern = _cursor.getInt(_cursorIndexOfRepeatingPattern);
                  TaskRepeatingPattern _tmpRepeatingTypeVal = TaskDaoImpl.this.repeatingPatternConverter.toRepeatingPattern(_tmpRepeatingPattern);
                  boolean _tmpIgnoreExpired = _cursor.getInt(_cursorIndexOfIgnoreExpired) != 0;
                  String _tmpLocationTriggerState = _cursor.getString(_cursorIndexOfLocationTriggerState);
                  ITask.LocationTriggerState _tmpLocationTriggerStateVal = TaskDaoImpl.this.locationTriggerStateConverter.toLocationTriggerState(_tmpLocationTriggerState);
                  Integer _tmpLocationTriggerRadius;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerRadius)) {
                     _tmpLocationTriggerRadius = null;
                  } else {
                     _tmpLocationTriggerRadius = _cursor.getInt(_cursorIndexOfLocationTriggerRadius);
                  }

                  Double _tmpLocationTriggerLatitude;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerLatitude)) {
                     _tmpLocationTriggerLatitude = null;
                  } else {
                     _tmpLocationTriggerLatitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLatitude);
                  }

                  Double _tmpLocationTriggerLongitude;
                  if (_cursor.isNull(_cursorIndexOfLocationTriggerLongitude)) {
                     _tmpLocationTriggerLongitude = null;
                  } else {
                     _tmpLocationTriggerLongitude = _cursor.getDouble(_cursorIndexOfLocationTriggerLongitude);
                  }

                  String _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                  int _tmpSequenceNum = _cursor.getInt(_cursorIndexOfSequenceNum);
                  boolean _tmpIsRemindEnabled = _cursor.getInt(_cursorIndexOfIsRemindEnabled) != 0;
                  boolean _tmpIsRestored = _cursor.getInt(_cursorIndexOfIsRestored) != 0;
                  Long _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                     _tmp_2 = null;
                  } else {
                     _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
                  }

                  DateTime _tmpCreatedAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_2);
                  Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfDoneAt)) {
                     _tmp_3 = null;
                  } else {
                     _tmp_3 = _cursor.getLong(_cursorIndexOfDoneAt);
                  }

                  DateTime _tmpDoneAt = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_3);
                  Integer _tmpDoneDate;
                  if (_cursor.isNull(_cursorIndexOfDoneDate)) {
                     _tmpDoneDate = null;
                  } else {
                     _tmpDoneDate = _cursor.getInt(_cursorIndexOfDoneDate);
                  }

                  Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                     _tmp_4 = null;
                  } else {
                     _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedTime);
                  }

                  DateTime _tmpModifiedTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_4);
                  boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                  Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                     _tmp_5 = null;
                  } else {
                     _tmp_5 = _cursor.getLong(_cursorIndexOfSyncTime);
                  }

                  DateTime _tmpSyncTime = TaskDaoImpl.this.dateConverter.toDateTime(_tmp_5);
                  TaskEntity _item = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance, _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingTypeVal, _tmpIgnoreExpired, _tmpLocationTriggerStateVal, _tmpLocationTriggerRadius, _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId, _tmpSequenceNum, _tmpIsRemindEnabled, _tmpIsRestored, _tmpCreatedAt, _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpIsDeleted, _tmpSyncTime);
                  _result.add(_item);
               }

               _output = _result;
            } finally {
               _cursor.close();
            }

            return _output;
         }

         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Removes the row at once, on the calling thread, in its own transaction. An unknown id deletes
    * nothing and does not throw.
    */
   public void deleteById(long id) {
      // Room's guard against making this blocking call inside a suspending transaction. It runs
      // before the statement is acquired, so a failed check leaves nothing to release.
      this.__db.assertNotSuspendingTransaction();
      // acquire hands back the cached compiled statement, or a new one if the cached one is
      // already in use, so it must be released in every case.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
      _stmt.bindLong(1, id);
      // setTransactionSuccessful is reached only after the delete succeeds. If the delete throws,
      // endTransaction rolls it back.
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Hand the shared statement back for reuse.
         SharedSQLiteStatement _sharedStatement = this.__preparedStmtOfDeleteById;
         _sharedStatement.release(_stmt);

      }

   }

   /**
    * Writes one entity over the row with the same id in its own transaction. An entity whose id
    * has no row changes nothing.
    */
   public void update(TaskEntity tasks) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // handle returns the number of rows changed, which is ignored here, so a missing row does
         // not show up as an error.
         this.__updateAdapterOfTaskEntity.handle(tasks);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Records the server id and sync time for one task, on the calling thread. An unknown task id
    * updates nothing.
    */
   public void updateServerIdAndSyncTime(long taskId, long serverId, long syncTime) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateServerId.acquire();
      // Bind positions follow the placeholder order in the SQL: server id, sync time, then the
      // task id in the WHERE clause.
      _stmt.bindLong(1, serverId);
      _stmt.bindLong(2, syncTime);
      _stmt.bindLong(3, taskId);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Hand the shared statement back for reuse.
         SharedSQLiteStatement _sharedStatement = this.__preparedStmtOfUpdateServerId;
         _sharedStatement.release(_stmt);

      }

   }

   /**
    * Inserts one task inside its own transaction when subscribed and emits the new row id.
    */
   public Single<Long> insertSingle(final TaskEntity task) {
      // Single.fromCallable defers the insert until subscription, and each subscription inserts
      // again. The row is not written if nothing subscribes.
      return Single.fromCallable(new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               // Returns the row id SQLite assigned. If OR ABORT rejects the row, this throws
               // before setTransactionSuccessful, the transaction rolls back, and the Single
               // signals the error.
               long _result = TaskDaoImpl.this.__insertionAdapterOfTaskEntity.insertAndReturnId(task);
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return _result;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
            }
         }
      });
   }

   /**
    * Soft-deletes one task on the calling thread, in its own transaction. The shared statement is
    * released after endTransaction, even if the update fails.
    */
   public void markDeleted(long id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkDeleted.acquire();
      _stmt.bindLong(1, id);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfMarkDeleted.release(_stmt);
      }
   }

   /**
    * Reopens one task by clearing its done time and setting its restored flag, in its own
    * transaction. An unknown id changes nothing.
    */
   public void markRestored(long id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkRestored.acquire();
      _stmt.bindLong(1, id);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfMarkRestored.release(_stmt);
      }
   }

   /**
    * Detaches every task from the given tag by setting its tag id to 0. Zero, one or many rows may
    * change in the single statement.
    */
   public void clearTagId(long tagId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClearTagId.acquire();
      _stmt.bindLong(1, tagId);
      this.__db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearTagId.release(_stmt);
      }
   }

   /**
    * Writes every row in one transaction.
    */
   public void update(List<TaskEntity> tasks) {
      // The same guard as the single-entity update, applied before the transaction opens.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The rows are written one after another inside one transaction. If any of them fails,
         // all the writes in the list are rolled back together. An empty list commits with no
         // change.
         this.__updateAdapterOfTaskEntity.handleMultiple(tasks);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * The task of a repeating series with the given sequence number, or null when there is none.
    */
   public TaskEntity getTaskBySequence(String seriesId, int sequenceNum) {
      // The lookup does not filter on task_is_deleted, so a soft-deleted task can be returned. It
      // runs at once on the calling thread.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE task_series_id = ? AND task_sequence_num = ?", 2);
      _statement.bindString(1, seriesId);
      _statement.bindLong(2, sequenceNum);
      try {
         // The callable runs at once here instead of being wrapped in an Rx type, so the query
         // blocks the caller.
         return (TaskEntity) new TaskEntityCallable(this, _statement).call();
      } catch (EmptyResultSetException e) {
         return null;
      } catch (Exception e) {
         // Any other failure, checked or not, is wrapped in a RuntimeException so the method needs
         // no throws clause.
         throw new RuntimeException(e);
      }
   }

   /**
    * Emits the task with its tag and checklists, and again whenever the task, tag or checklist
    * tables change; an unknown id emits nothing.
    */
   public Flowable<Task> getTaskFlowable(long id) {
      // Uses the same join and filters as getTaskById: soft-deleted tasks and tasks without a
      // matching tag row are left out.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_id = ? AND task_is_deleted = 0", 1);
      _statement.bindLong(1, id);
      // false means each run is not wrapped in a transaction. The three names are the tables
      // watched for changes, so an edit to any of them re-runs the query with the id bound above.
      return RxRoom.createFlowable(this.__db, false, new String[]{"checklist", "task", "tag"}, new TaskLoadCallable(this, _statement));
   }
}
