/*
 * Runs a Room query whose rows carry task columns alongside tag columns and builds one Task per
 * row, each with its tag and its checklist entries. call() reads the cursor twice. The first pass
 * gathers the distinct task ids into a LongArrayMap of empty lists; the cursor is then rewound and
 * dao.loadChecklists receives that map. The second pass builds each TaskEntity and Tag and
 * attaches the list stored under the row's task id. The cursor is closed in a finally block, and
 * the query is released only when this object is finalized.
 */
package app.core;

import android.database.Cursor;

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

import org.joda.time.DateTime;
import androidx.room.util.CursorUtil;

public class TaskQuery implements Callable {
    public final RoomQuery query;
    public final TaskDaoImpl dao;

    public TaskQuery(TaskDaoImpl dao, RoomQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        // Release is tied to garbage collection, so call() may run any number of times before it.
        this.query.release();
    }

    @Override
    public Object call() throws Exception {
        Cursor _cursor = DbUtil.query(this.dao.__db, this.query, true, null);
        try {
            // Indices for all 24 task columns and 7 tag columns are resolved once.
            // getColumnIndexOrThrow throws IllegalArgumentException if the query leaves any of
            // them out, before any row is read.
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
            // The _1 suffix marks tag columns whose local names repeat task ones: id, server id,
            // deleted flag, modified time and sync time.
            int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
            int _cursorIndexOfServerId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_server_id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
            int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_color_id");
            int _cursorIndexOfIsDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_is_deleted");
            int _cursorIndexOfModifiedTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_modified_time");
            int _cursorIndexOfSyncTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_sync_time");
            // Keyed by task id; 10 is only the starting capacity.
            LongArrayMap<ArrayList<ChecklistEntity>> _collectionChecklist = new LongArrayMap<>(10);
            // First pass: one empty list per distinct task id. Example: rows with task ids 5, 5
            // and 8 leave keys 5 and 8, and the repeated 5 is skipped because get already returns
            // a list.
            while (_cursor.moveToNext()) {
                Long _tmpKey = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                ArrayList<ChecklistEntity> _tmpChecklist = (ArrayList<ChecklistEntity>) _collectionChecklist.get(_tmpKey.longValue());
                if (_tmpChecklist == null) {
                    _collectionChecklist.put(_tmpKey.longValue(), new ArrayList<>());
                }
            }
            // Rewinds to before the first row; without it the second moveToNext loop would find
            // the cursor exhausted and return an empty list.
            _cursor.moveToPosition(-1);
            // Runs after the map is complete and before any Task is built, so the lists attached
            // below are whatever this call leaves in the map.
            this.dao.loadChecklists(_collectionChecklist);
            // One Task per row, not per task id: in the 5, 5, 8 example the result has three
            // Tasks, and the two for id 5 share one list object.
            List<Task> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                TaskEntity _tmpTaskEntity;
                // A row where all 24 task columns are NULL gets a null TaskEntity, which is still
                // wrapped in a Task below; a single non-null column is enough to build the entity.
                if (((((((((((((((((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId)) && _cursor.isNull(_cursorIndexOfTitle)) && _cursor.isNull(_cursorIndexOfImportance)) && _cursor.isNull(_cursorIndexOfMemo)) && _cursor.isNull(_cursorIndexOfTagId)) && _cursor.isNull(_cursorIndexOfDueAt)) && _cursor.isNull(_cursorIndexOfSnoozeTo)) && _cursor.isNull(_cursorIndexOfRepeatingPattern)) && _cursor.isNull(_cursorIndexOfIgnoreExpired)) && _cursor.isNull(_cursorIndexOfLocationTriggerState)) && _cursor.isNull(_cursorIndexOfLocationTriggerRadius)) && _cursor.isNull(_cursorIndexOfLocationTriggerLatitude)) && _cursor.isNull(_cursorIndexOfLocationTriggerLongitude)) && _cursor.isNull(_cursorIndexOfSeriesId)) && _cursor.isNull(_cursorIndexOfSequenceNum)) && _cursor.isNull(_cursorIndexOfIsRemindEnabled)) && _cursor.isNull(_cursorIndexOfIsRestored)) && _cursor.isNull(_cursorIndexOfCreatedAt)) && _cursor.isNull(_cursorIndexOfDoneAt)) && _cursor.isNull(_cursorIndexOfDoneDate)) && _cursor.isNull(_cursorIndexOfModifiedTime)) && _cursor.isNull(_cursorIndexOfIsDeleted)) && _cursor.isNull(_cursorIndexOfSyncTime)) {
                    _tmpTaskEntity = null;
                } else {
                    // The id is always read as a number; only the server id maps NULL to a null
                    // Long.
                    Long _tmpId = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                    Long _tmpServerId = null;
                    if (!_cursor.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = Long.valueOf(_cursor.getLong(_cursorIndexOfServerId));
                    }
                    String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    int _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
                    String _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                    // The tag id is a primitive long, so this column is read without a NULL check.
                    long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                    // Nullable timestamps stay null on the way to fromTimestamp instead of turning
                    // into 0; the same pattern repeats for each later date column.
                    Long _tmp = null;
                    if (!_cursor.isNull(_cursorIndexOfDueAt)) {
                        _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfDueAt));
                    }
                    DateTime _tmpDueAt = this.dao.__dateConverter.fromTimestamp(_tmp);
                    Long _tmp_1 = _cursor.isNull(_cursorIndexOfSnoozeTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSnoozeTo));
                    DateTime _tmpSnoozeTo = this.dao.__dateConverter.fromTimestamp(_tmp_1);
                    // The pattern is stored as an int and mapped to TaskRepeatingPattern by the
                    // DAO's converter; the location trigger state is mapped from its stored
                    // string.
                    int _tmpRepeatingPattern = _cursor.getInt(_cursorIndexOfRepeatingPattern);
                    TaskRepeatingPattern _tmpRepeatingPattern2 = this.dao.__repeatingPatternConverter.toRepeatingPattern(_tmpRepeatingPattern);
                    // Boolean columns hold integers, and any non-zero value reads as true; the
                    // same holds for the remind, restored and deleted flags.
                    boolean _tmpIgnoreExpired = _cursor.getInt(_cursorIndexOfIgnoreExpired) != 0;
                    ITask.LocationTriggerState _tmpLocationTriggerState = this.dao.__locationTriggerStateConverter.toLocationTriggerState(_cursor.getString(_cursorIndexOfLocationTriggerState));
                    // Radius, latitude and longitude are boxed, so a NULL column stays null
                    // instead of becoming 0 or 0.0.
                    Integer _tmpLocationTriggerRadius = _cursor.isNull(_cursorIndexOfLocationTriggerRadius) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLocationTriggerRadius));
                    Double _tmpLocationTriggerLatitude = _cursor.isNull(_cursorIndexOfLocationTriggerLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLocationTriggerLatitude));
                    Double _tmpLocationTriggerLongitude = _cursor.isNull(_cursorIndexOfLocationTriggerLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLocationTriggerLongitude));
                    String _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                    int _tmpSequenceNum = _cursor.getInt(_cursorIndexOfSequenceNum);
                    boolean _tmpRemindEnabled2 = _cursor.getInt(_cursorIndexOfIsRemindEnabled) != 0;
                    boolean _tmpRestored2 = _cursor.getInt(_cursorIndexOfIsRestored) != 0;
                    Long _tmp_2 = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                    DateTime _tmpCreatedAt = this.dao.__dateConverter.fromTimestamp(_tmp_2);
                    Long _tmp_3 = _cursor.isNull(_cursorIndexOfDoneAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDoneAt));
                    DateTime _tmpDoneAt = this.dao.__dateConverter.fromTimestamp(_tmp_3);
                    // The done date is an Integer, not a timestamp, and it skips the date
                    // converter.
                    Integer _tmpDoneDate = _cursor.isNull(_cursorIndexOfDoneDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDoneDate));
                    Long _tmp_4 = _cursor.isNull(_cursorIndexOfModifiedTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfModifiedTime));
                    DateTime _tmpModifiedTime = this.dao.__dateConverter.fromTimestamp(_tmp_4);
                    boolean _tmpDeleted2 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                    Long _tmp_5 = _cursor.isNull(_cursorIndexOfSyncTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSyncTime));
                    DateTime _tmpSyncTime = this.dao.__dateConverter.fromTimestamp(_tmp_5);
                    // The argument order must match the TaskEntity parameters. Several
                    // neighbouring arguments share a type, such as the two Longs and the several
                    // DateTimes, so a swap would still compile.
                    TaskEntity taskEntity = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance, _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingPattern2, _tmpIgnoreExpired, _tmpLocationTriggerState, _tmpLocationTriggerRadius, _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId, _tmpSequenceNum, _tmpRemindEnabled2, _tmpRestored2, _tmpCreatedAt, _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpDeleted2, _tmpSyncTime);
                    _tmpTaskEntity = taskEntity;
                }
                // The tag is null only when all seven tag columns are NULL. Otherwise a TagEntity
                // is built with a nullable id and server id, with both timestamps passed through
                // the date converter, and is then wrapped in a Tag.
                Tag _tmpTag = (((((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfServerId_1)) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfColorId)) && _cursor.isNull(_cursorIndexOfIsDeleted_1)) && _cursor.isNull(_cursorIndexOfModifiedTime_1)) && _cursor.isNull(_cursorIndexOfSyncTime_1)) || ((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfServerId_1)) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfColorId)) && _cursor.isNull(_cursorIndexOfIsDeleted_1)) && _cursor.isNull(_cursorIndexOfModifiedTime_1)) && _cursor.isNull(_cursorIndexOfSyncTime_1))) ? null : new Tag(new TagEntity(_cursor.isNull(_cursorIndexOfId_1) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId_1)), _cursor.isNull(_cursorIndexOfServerId_1) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfServerId_1)), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfColorId), _cursor.getInt(_cursorIndexOfIsDeleted_1) != 0, this.dao.__dateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfModifiedTime_1) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfModifiedTime_1))), this.dao.__dateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfSyncTime_1) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSyncTime_1)))));
                Long _tmpKey2 = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                // Looks up the list again by the row's task id; a missing entry falls back to a
                // fresh empty list, so setChecklists never gets null.
                ArrayList<ChecklistEntity> _tmpChecklistCollection = (ArrayList<ChecklistEntity>) _collectionChecklist.get(_tmpKey2.longValue());
                if (_tmpChecklistCollection == null) {
                    _tmpChecklistCollection = new ArrayList<>();
                }
                // The Task is built from the possibly null entity, then given its tag and its
                // checklist list.
                Task _item = new Task(_tmpTaskEntity);
                _item.tag = _tmpTag;
                _item.setChecklists(_tmpChecklistCollection);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor both on the normal return and on any exception from mapping or
            // from loadChecklists.
            _cursor.close();
        }
    }
}
