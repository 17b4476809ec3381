/*
 * Runs a Room query over task and tag columns and turns each cursor row into a Task carrying its
 * tag and checklist entries. The cursor is walked twice. The first pass gathers every task_id into
 * a LongSparseArray of empty lists, which dao.loadChecklists receives. The second pass builds
 * TaskEntity and TagEntity values through the dao's converters and attaches the matching list. The
 * dao supplies the database, the converters and the checklist loading, and the query object is
 * released only when this callable is finalized.
 */
package app.core;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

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

/**
 * Each call() runs the stored query again on dao.__db and builds a new list.
 */
public class TaskQueryCallable implements Callable<List<Task>> {

    /**
     * Provides __db, the date, repeating-pattern and location-trigger-state converters, and
     * loadChecklists, all used during mapping.
     */
    public final TaskDaoImpl dao;
    /**
     * Held for the life of this callable so call() can run it again; released in finalize.
     */
    public final RoomSQLiteQuery query;

    /**
     * Both arguments are stored as given; no query runs until call().
     */
    public TaskQueryCallable(TaskDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Task> call() throws Exception {
        // The cursor is closed in the finally block even when a column is missing or a conversion
        // throws.
        Cursor cursor = DBUtil.query(dao.__db, query, true, null);
        try {
            // getColumnIndexOrThrow throws when the result set lacks a column, so a column
            // mismatch stops mapping before any row is read.
            int task_id = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int task_server_id = CursorUtil.getColumnIndexOrThrow(cursor, "task_server_id");
            int task_title = CursorUtil.getColumnIndexOrThrow(cursor, "task_title");
            int task_importance = CursorUtil.getColumnIndexOrThrow(cursor, "task_importance");
            int task_memo = CursorUtil.getColumnIndexOrThrow(cursor, "task_memo");
            int task_tag_id = CursorUtil.getColumnIndexOrThrow(cursor, "task_tag_id");
            int task_due_at = CursorUtil.getColumnIndexOrThrow(cursor, "task_due_at");
            int task_snooze_to = CursorUtil.getColumnIndexOrThrow(cursor, "task_snooze_to");
            int task_repeating_pattern = CursorUtil.getColumnIndexOrThrow(cursor, "task_repeating_pattern");
            int task_ignore_expired = CursorUtil.getColumnIndexOrThrow(cursor, "task_ignore_expired");
            int task_location_trigger_state = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_state");
            int task_location_trigger_radius = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_radius");
            int task_location_trigger_latitude = CursorUtil.getColumnIndexOrThrow(
                cursor, "task_location_trigger_latitude");
            int task_location_trigger_longitude = CursorUtil.getColumnIndexOrThrow(
                cursor, "task_location_trigger_longitude");
            int task_series_id = CursorUtil.getColumnIndexOrThrow(cursor, "task_series_id");
            int task_sequence_num = CursorUtil.getColumnIndexOrThrow(cursor, "task_sequence_num");
            int task_is_remind_enabled = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_remind_enabled");
            int task_is_restored = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_restored");
            int task_created_at = CursorUtil.getColumnIndexOrThrow(cursor, "task_created_at");
            int task_done_at = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_at");
            int task_done_date = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_date");
            int task_modified_time = CursorUtil.getColumnIndexOrThrow(cursor, "task_modified_time");
            int task_is_deleted = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_deleted");
            int task_sync_time = CursorUtil.getColumnIndexOrThrow(cursor, "task_sync_time");
            // Tag columns are read from the same row as the task columns, so each row yields at
            // most one Tag.
            int tag_id = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
            int tag_server_id = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
            int tag_name = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
            int tag_color_id = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
            int tag_is_deleted = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
            int tag_modified_time = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
            int tag_sync_time = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
            // Keyed by task id; 10 is only the starting capacity, and the array grows as more ids
            // arrive.
            LongSparseArray<ArrayList<ChecklistEntity>> checklistSparseArray = new LongSparseArray<>(10);
            while (cursor.moveToNext()) {
                // Two rows with the same task_id share one list, because the second lookup finds
                // the list put for the first.
                final long key = cursor.getLong(task_id);
                ArrayList<ChecklistEntity> checklistEntityArray = checklistSparseArray.get(key);
                if (checklistEntityArray == null) {
                    checklistEntityArray = new ArrayList<>();
                    checklistSparseArray.put(key, checklistEntityArray);
                }
            }
            // Rewinds to before the first row. Without this, the second loop's first moveToNext
            // would return false and the result would be empty.
            cursor.moveToPosition(-1);
            // Called with the map before any Task is built, because the second pass attaches these
            // same list objects to the tasks.
            dao.loadChecklists(checklistSparseArray);

            // Sized to the row count: every row adds exactly one Task, even when its task and tag
            // columns are all NULL.
            final List<Task> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final TaskEntity taskEntity;
                // A TaskEntity is built when at least one of the 24 task columns is non-NULL. A
                // row whose task columns are all NULL yields a null entity, which Task still wraps
                // below.
                if (!cursor.isNull(task_id) || !cursor.isNull(task_server_id) || !cursor.isNull(
                    task_title) || !cursor.isNull(task_importance) || !cursor.isNull(task_memo) ||
                    !cursor.isNull(task_tag_id) || !cursor.isNull(task_due_at) || !cursor.isNull(
                    task_snooze_to) || !cursor.isNull(task_repeating_pattern) || !cursor.isNull(
                    task_ignore_expired) || !cursor.isNull(task_location_trigger_state) || !cursor
                    .isNull(task_location_trigger_radius) || !cursor.isNull(
                    task_location_trigger_latitude) || !cursor.isNull(
                    task_location_trigger_longitude) || !cursor.isNull(task_series_id) || !cursor
                    .isNull(task_sequence_num) || !cursor.isNull(task_is_remind_enabled) || !cursor
                    .isNull(task_is_restored) || !cursor.isNull(task_created_at) || !cursor.isNull(
                    task_done_at) || !cursor.isNull(task_done_date) || !cursor.isNull(
                    task_modified_time) || !cursor.isNull(task_is_deleted) || !cursor.isNull(
                    task_sync_time)) {
                    final long _tmpId;
                    // task_id is read as a primitive long without a NULL check, unlike the server
                    // id.
                    _tmpId = cursor.getLong(task_id);
                    final Long _tmpServerId;
                    // Nullable numeric columns are tested with isNull first, so NULL becomes a
                    // null wrapper instead of a zero.
                    if (cursor.isNull(task_server_id)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = cursor.getLong(task_server_id);
                    }
                    final String _tmpTitle;
                    _tmpTitle = cursor.getString(task_title);
                    final int _tmpImportance;
                    _tmpImportance = cursor.getInt(task_importance);
                    final String _tmpMemo;
                    _tmpMemo = cursor.getString(task_memo);
                    final long _tmpTagId;
                    // The tag id is taken from the task row as a primitive long; the tag's own
                    // columns are read separately below.
                    _tmpTagId = cursor.getLong(task_tag_id);
                    final DateTime _tmpDueAt;
                    final Long _tmp;
                    // Each date column is read as a nullable Long and passed to
                    // dao.dateConverter.toDateTime, NULL included, so the converter decides what a
                    // missing date becomes.
                    if (cursor.isNull(task_due_at)) {
                        _tmp = null;
                    } else {
                        _tmp = cursor.getLong(task_due_at);
                    }
                    _tmpDueAt = dao.dateConverter.toDateTime(_tmp);
                    final DateTime _tmpSnoozeTo;
                    final Long _tmp_1;
                    if (cursor.isNull(task_snooze_to)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getLong(task_snooze_to);
                    }
                    _tmpSnoozeTo = dao.dateConverter.toDateTime(_tmp_1);
                    final TaskRepeatingPattern _tmpRepeatingPattern;
                    final int _tmp_2;
                    // The pattern is stored as an int and mapped to a TaskRepeatingPattern by the
                    // dao's converter.
                    _tmp_2 = cursor.getInt(task_repeating_pattern);
                    _tmpRepeatingPattern = dao.repeatingPatternConverter
                        .toRepeatingPattern(_tmp_2);
                    final boolean _tmpIgnoreExpired;
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(task_ignore_expired);
                    // Booleans are stored as integers, and any non-zero value counts as true: 0
                    // gives false, and 1 or 2 gives true.
                    _tmpIgnoreExpired = _tmp_3 != 0;
                    final ITask.LocationTriggerState _tmpLocationTriggerState;
                    final String _tmp_4;
                    // The location trigger state is stored as text and converted through the dao,
                    // with no NULL check here.
                    _tmp_4 = cursor.getString(task_location_trigger_state);
                    _tmpLocationTriggerState = dao.locationTriggerStateConverter
                        .toLocationTriggerState(_tmp_4);
                    final Integer _tmpLocationTriggerRadius;
                    if (cursor.isNull(task_location_trigger_radius)) {
                        _tmpLocationTriggerRadius = null;
                    } else {
                        // Radius, latitude and longitude stay null when their columns are NULL.
                        _tmpLocationTriggerRadius = cursor.getInt(task_location_trigger_radius);
                    }
                    final Double _tmpLocationTriggerLatitude;
                    if (cursor.isNull(task_location_trigger_latitude)) {
                        _tmpLocationTriggerLatitude = null;
                    } else {
                        _tmpLocationTriggerLatitude = cursor
                            .getDouble(task_location_trigger_latitude);
                    }
                    final Double _tmpLocationTriggerLongitude;
                    if (cursor.isNull(task_location_trigger_longitude)) {
                        _tmpLocationTriggerLongitude = null;
                    } else {
                        _tmpLocationTriggerLongitude = cursor
                            .getDouble(task_location_trigger_longitude);
                    }
                    final String _tmpSeriesId;
                    _tmpSeriesId = cursor.getString(task_series_id);
                    final int _tmpSequenceNum;
                    // The series id is text and the sequence number an int; both are read without
                    // a NULL check.
                    _tmpSequenceNum = cursor.getInt(task_sequence_num);
                    final boolean _tmpIsRemindEnabled;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(task_is_remind_enabled);
                    _tmpIsRemindEnabled = _tmp_5 != 0;
                    final boolean _tmpIsRestored;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(task_is_restored);
                    _tmpIsRestored = _tmp_6 != 0;
                    final DateTime _tmpCreatedAt;
                    final Long _tmp_7;
                    if (cursor.isNull(task_created_at)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = cursor.getLong(task_created_at);
                    }
                    // Created, done, modified and sync times follow the same nullable Long to
                    // DateTime path as the due date.
                    _tmpCreatedAt = dao.dateConverter.toDateTime(_tmp_7);
                    final DateTime _tmpDoneAt;
                    final Long _tmp_8;
                    if (cursor.isNull(task_done_at)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = cursor.getLong(task_done_at);
                    }
                    _tmpDoneAt = dao.dateConverter.toDateTime(_tmp_8);
                    final Integer _tmpDoneDate;
                    // The done date is a nullable Integer read directly, not through the date
                    // converter.
                    if (cursor.isNull(task_done_date)) {
                        _tmpDoneDate = null;
                    } else {
                        _tmpDoneDate = cursor.getInt(task_done_date);
                    }
                    final DateTime _tmpModifiedTime;
                    final Long _tmp_9;
                    if (cursor.isNull(task_modified_time)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = cursor.getLong(task_modified_time);
                    }
                    _tmpModifiedTime = dao.dateConverter.toDateTime(_tmp_9);
                    final boolean _tmpIsDeleted;
                    final int _tmp_10;
                    _tmp_10 = cursor.getInt(task_is_deleted);
                    _tmpIsDeleted = _tmp_10 != 0;
                    final DateTime _tmpSyncTime;
                    final Long _tmp_11;
                    if (cursor.isNull(task_sync_time)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = cursor.getLong(task_sync_time);
                    }
                    _tmpSyncTime = dao.dateConverter.toDateTime(_tmp_11);
                    taskEntity = new TaskEntity(_tmpId, _tmpServerId, _tmpTitle, _tmpImportance,
                        _tmpMemo, _tmpTagId, _tmpDueAt, _tmpSnoozeTo, _tmpRepeatingPattern,
                        _tmpIgnoreExpired, _tmpLocationTriggerState, _tmpLocationTriggerRadius,
                        _tmpLocationTriggerLatitude, _tmpLocationTriggerLongitude, _tmpSeriesId,
                        _tmpSequenceNum, _tmpIsRemindEnabled, _tmpIsRestored, _tmpCreatedAt,
                        _tmpDoneAt, _tmpDoneDate, _tmpModifiedTime, _tmpIsDeleted, _tmpSyncTime);
                } else {
                    taskEntity = null;
                }
                final Tag tagObject;
                // The Tag is null only when all seven tag columns are NULL; otherwise a TagEntity
                // is built and wrapped.
                if (!cursor.isNull(tag_id) || !cursor.isNull(tag_server_id) || !cursor.isNull(
                    tag_name) || !cursor.isNull(tag_color_id) || !cursor.isNull(tag_is_deleted) ||
                    !cursor.isNull(tag_modified_time) || !cursor.isNull(tag_sync_time)) {
                    final TagEntity _tmpTagEntity;
                    if (!cursor.isNull(tag_id) || !cursor.isNull(tag_server_id) || !cursor.isNull(
                        tag_name) || !cursor.isNull(tag_color_id) || !cursor.isNull(
                        tag_is_deleted) || !cursor.isNull(tag_modified_time) || !cursor.isNull(
                        tag_sync_time)) {
                        final Long _tmpId_1;
                        // Unlike the task id, the tag id is nullable here and becomes null when
                        // its column is NULL.
                        if (cursor.isNull(tag_id)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = cursor.getLong(tag_id);
                        }
                        final Long _tmpServerId_1;
                        if (cursor.isNull(tag_server_id)) {
                            _tmpServerId_1 = null;
                        } else {
                            _tmpServerId_1 = cursor.getLong(tag_server_id);
                        }
                        final String _tmpName;
                        // The name, color id and deleted flag are read without a NULL check.
                        _tmpName = cursor.getString(tag_name);
                        final long _tmpColorId;
                        _tmpColorId = cursor.getLong(tag_color_id);
                        final boolean _tmpIsDeleted_1;
                        final int _tmp_12;
                        _tmp_12 = cursor.getInt(tag_is_deleted);
                        _tmpIsDeleted_1 = _tmp_12 != 0;
                        final DateTime _tmpModifiedTime_1;
                        final Long _tmp_13;
                        if (cursor.isNull(tag_modified_time)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = cursor.getLong(tag_modified_time);
                        }
                        // Tag times go through the same date converter as the task times.
                        _tmpModifiedTime_1 = dao.dateConverter.toDateTime(_tmp_13);
                        final DateTime _tmpSyncTime_1;
                        final Long _tmp_14;
                        if (cursor.isNull(tag_sync_time)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = cursor.getLong(tag_sync_time);
                        }
                        _tmpSyncTime_1 = dao.dateConverter.toDateTime(_tmp_14);
                        _tmpTagEntity = new TagEntity(_tmpId_1, _tmpServerId_1, _tmpName,
                            _tmpColorId, _tmpIsDeleted_1, _tmpModifiedTime_1, _tmpSyncTime_1);
                    } else {
                        _tmpTagEntity = null;
                    }
                    tagObject = new Tag(_tmpTagEntity);
                } else {
                    tagObject = null;
                }
                ArrayList<ChecklistEntity> nestedChecklistEntity ;
                ArrayList<ChecklistEntity> collection;
                // The id is read again to find the list gathered for this row in the first pass.
                final long _key = cursor.getLong(task_id);
                collection = checklistSparseArray.get(_key);
                if (collection != null) {
                    nestedChecklistEntity = collection;
                } else {
                    // A fresh empty list is used when the lookup returns null, so setChecklists
                    // always gets a list.
                    nestedChecklistEntity = new ArrayList<>();
                }
                    final Task _item;
                    // Task wraps the entity even when it is null; the tag and the checklist list
                    // are set on it afterwards.
                    _item = new Task(taskEntity);

                    _item.tag = tagObject;
                    _item.setChecklists(nestedChecklistEntity);
                    result.add(_item);
            }
            // Tasks come out in the cursor's row order.
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the RoomSQLiteQuery to Room's shared pool when the garbage collector finalizes this
     * callable, so the query stays usable until then.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
