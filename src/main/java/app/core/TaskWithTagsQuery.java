/*
 * Runs one stored query and turns every result row into a Task carrying its task entity, an
 * optional tag and a checklist list. The cursor is read twice: the first pass only collects task
 * ids as keys of a map, the DAO's fetchChecklists then receives that map, and the second pass
 * builds each Task and attaches the list stored under its id. Column positions are looked up once
 * by name, nullable columns become boxed nulls, and timestamps go through the DAO's converters.
 * The cursor is closed even when reading throws.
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

public class TaskWithTagsQuery implements Callable<List<Task>> {
    /**
     * The query run by each call; it is not released after a call, only in finalize.
     */
    public final RoomQuery statement;
    /**
     * Supplies the database, the converters for dates, repeating patterns and location trigger
     * states, and the checklist loader.
     */
    public final TaskDaoImpl dao;

    public TaskWithTagsQuery(TaskDaoImpl dao, RoomQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Release is tied to garbage collection of this object, so call() can run the same statement
     * again until then.
     */
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public List<Task> call() throws Exception {
        // The finally block below closes this cursor on every path, including when a column lookup
        // or a conversion throws.
        Cursor c = DbUtil.query(dao.database, statement, true, null);
        try {
            // Every column index is resolved by name before any row is read; a column missing from
            // the result throws here, so a changed query fails at once instead of reading the
            // wrong column.
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(c, "task_id");
            int _cursorIndexOfTaskServerId = CursorUtil.getColumnIndexOrThrow(c, "task_server_id");
            int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(c, "task_title");
            int _cursorIndexOfTaskImportance = CursorUtil.getColumnIndexOrThrow(c, "task_importance");
            int _cursorIndexOfTaskMemo = CursorUtil.getColumnIndexOrThrow(c, "task_memo");
            int _cursorIndexOfTaskTagId = CursorUtil.getColumnIndexOrThrow(c, "task_tag_id");
            int _cursorIndexOfTaskDueAt = CursorUtil.getColumnIndexOrThrow(c, "task_due_at");
            int _cursorIndexOfTaskSnoozeTo = CursorUtil.getColumnIndexOrThrow(c, "task_snooze_to");
            int _cursorIndexOfTaskRepeatingPattern = CursorUtil.getColumnIndexOrThrow(c, "task_repeating_pattern");
            int _cursorIndexOfTaskIgnoreExpired = CursorUtil.getColumnIndexOrThrow(c, "task_ignore_expired");
            int _cursorIndexOfTaskLocationTriggerState = CursorUtil.getColumnIndexOrThrow(c, "task_location_trigger_state");
            int _cursorIndexOfTaskLocationTriggerRadius = CursorUtil.getColumnIndexOrThrow(c, "task_location_trigger_radius");
            int _cursorIndexOfTaskLocationTriggerLatitude = CursorUtil.getColumnIndexOrThrow(c, "task_location_trigger_latitude");
            int _cursorIndexOfTaskLocationTriggerLongitude = CursorUtil.getColumnIndexOrThrow(c, "task_location_trigger_longitude");
            int _cursorIndexOfTaskSeriesId = CursorUtil.getColumnIndexOrThrow(c, "task_series_id");
            int _cursorIndexOfTaskSequenceNum = CursorUtil.getColumnIndexOrThrow(c, "task_sequence_num");
            int _cursorIndexOfTaskIsRemindEnabled = CursorUtil.getColumnIndexOrThrow(c, "task_is_remind_enabled");
            int _cursorIndexOfTaskIsRestored = CursorUtil.getColumnIndexOrThrow(c, "task_is_restored");
            int _cursorIndexOfTaskCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "task_created_at");
            int _cursorIndexOfTaskDoneAt = CursorUtil.getColumnIndexOrThrow(c, "task_done_at");
            int _cursorIndexOfTaskDoneDate = CursorUtil.getColumnIndexOrThrow(c, "task_done_date");
            int _cursorIndexOfTaskModifiedTime = CursorUtil.getColumnIndexOrThrow(c, "task_modified_time");
            int _cursorIndexOfTaskIsDeleted = CursorUtil.getColumnIndexOrThrow(c, "task_is_deleted");
            int _cursorIndexOfTaskSyncTime = CursorUtil.getColumnIndexOrThrow(c, "task_sync_time");
            // Tag columns come from the same row as the task columns, so each row yields one task
            // and at most one tag.
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(c, "tag_id");
            int _cursorIndexOfTagServerId = CursorUtil.getColumnIndexOrThrow(c, "tag_server_id");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(c, "tag_name");
            int _cursorIndexOfTagColorId = CursorUtil.getColumnIndexOrThrow(c, "tag_color_id");
            int _cursorIndexOfTagIsDeleted = CursorUtil.getColumnIndexOrThrow(c, "tag_is_deleted");
            int _cursorIndexOfTagModifiedTime = CursorUtil.getColumnIndexOrThrow(c, "tag_modified_time");
            int _cursorIndexOfTagSyncTime = CursorUtil.getColumnIndexOrThrow(c, "tag_sync_time");
            // Maps task id to its checklist list; the second pass reads each Task's checklists
            // back from this map.
            final LongArrayMap<ArrayList<ChecklistEntity>> _collectionChecklistById = new LongArrayMap<>(10);
            // First pass: every row's task_id becomes a key with an empty list; a repeated id
            // finds its existing list, so each id ends up with one entry.
            while (c.moveToNext()) {
                final long _key = c.getLong(_cursorIndexOfTaskId);
                ArrayList<ChecklistEntity> _tmpChecklistCollection = _collectionChecklistById.get(_key);
                if (_tmpChecklistCollection == null) {
                    _tmpChecklistCollection = new ArrayList<>();
                    _collectionChecklistById.put(_key, _tmpChecklistCollection);
                }
            }
            // Rewinds to before the first row; without this the second moveToNext loop would start
            // past the end and return an empty result.
            c.moveToPosition(-1);
            // Whatever this call stores in the lists under each id is what the matching Task
            // receives in the second pass.
            dao.fetchChecklists(_collectionChecklistById);
            // Sized to the row count because the second pass adds exactly one Task per row.
            final List<Task> _result = new ArrayList<Task>(c.getCount());
            while(c.moveToNext()) {
                final TaskEntity _tmpTaskEntity;
                // The task entity is null only when all 24 task columns are null; a single
                // non-null column, say just task_title, is enough for an entity to be built from
                // every column as it stands.
                final boolean _tmp_1 = c.isNull(_cursorIndexOfTaskId) && c.isNull(_cursorIndexOfTaskServerId) && c.isNull(_cursorIndexOfTaskTitle) && c.isNull(_cursorIndexOfTaskImportance) && c.isNull(_cursorIndexOfTaskMemo) && c.isNull(_cursorIndexOfTaskTagId) && c.isNull(_cursorIndexOfTaskDueAt) && c.isNull(_cursorIndexOfTaskSnoozeTo) && c.isNull(_cursorIndexOfTaskRepeatingPattern) && c.isNull(_cursorIndexOfTaskIgnoreExpired) && c.isNull(_cursorIndexOfTaskLocationTriggerState) && c.isNull(_cursorIndexOfTaskLocationTriggerRadius) && c.isNull(_cursorIndexOfTaskLocationTriggerLatitude) && c.isNull(_cursorIndexOfTaskLocationTriggerLongitude) && c.isNull(_cursorIndexOfTaskSeriesId) && c.isNull(_cursorIndexOfTaskSequenceNum) && c.isNull(_cursorIndexOfTaskIsRemindEnabled) && c.isNull(_cursorIndexOfTaskIsRestored) && c.isNull(_cursorIndexOfTaskCreatedAt) && c.isNull(_cursorIndexOfTaskDoneAt) && c.isNull(_cursorIndexOfTaskDoneDate) && c.isNull(_cursorIndexOfTaskModifiedTime) && c.isNull(_cursorIndexOfTaskIsDeleted) && c.isNull(_cursorIndexOfTaskSyncTime);
                if (_tmp_1) {
                    _tmpTaskEntity = null;
                } else {
                    final long _tmpId;
                    // task_id is read as a primitive with no null check, unlike task_server_id,
                    // which keeps NULL as a null Long.
                    _tmpId = c.getLong(_cursorIndexOfTaskId);
                    final Long _tmpServerId;
                    if (c.isNull(_cursorIndexOfTaskServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = c.getLong(_cursorIndexOfTaskServerId);
                    }
                    final String _tmpTitle;
                    _tmpTitle = c.getString(_cursorIndexOfTaskTitle);
                    final int _tmpImportance;
                    _tmpImportance = c.getInt(_cursorIndexOfTaskImportance);
                    final String _tmpMemo;
                    _tmpMemo = c.getString(_cursorIndexOfTaskMemo);
                    final long _tmpTagId;
                    // The task's own tag id is read as a primitive long, separate from the joined
                    // tag_id column.
                    _tmpTagId = c.getLong(_cursorIndexOfTaskTagId);
                    final Long _tmp_2;
                    if (c.isNull(_cursorIndexOfTaskDueAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = c.getLong(_cursorIndexOfTaskDueAt);
                    }
                    final DateTime _tmpDueAt;
                    // The converter gets the boxed value, so a NULL due date reaches it as null
                    // rather than 0.
                    _tmpDueAt = dao.dateConverter.toDateTime(_tmp_2);
                    final Long _tmp_3;
                    if (c.isNull(_cursorIndexOfTaskSnoozeTo)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = c.getLong(_cursorIndexOfTaskSnoozeTo);
                    }
                    final DateTime _tmpSnoozeTo;
                    // Snooze time follows the same boxed-Long-then-converter path as the due date.
                    _tmpSnoozeTo = dao.dateConverter.toDateTime(_tmp_3);
                    final int _tmp_4;
                    _tmp_4 = c.getInt(_cursorIndexOfTaskRepeatingPattern);
                    final TaskRepeatingPattern _tmpRepeatingPattern;
                    // The pattern is stored as an int and turned into a TaskRepeatingPattern by
                    // the DAO's converter.
                    _tmpRepeatingPattern = dao.repeatingPatternConverter.toRepeatingPattern(_tmp_4);
                    final boolean _tmpIgnoreExpired;
                    final int _tmp_5;
                    _tmp_5 = c.getInt(_cursorIndexOfTaskIgnoreExpired);
                    // Booleans are stored as integers: 0 gives false and any other value, e.g. 1
                    // or 2, gives true.
                    _tmpIgnoreExpired = _tmp_5 != 0;
                    final String _tmp_6;
                    _tmp_6 = c.getString(_cursorIndexOfTaskLocationTriggerState);
                    final ITask.LocationTriggerState _tmpLocationTriggerState;
                    // The trigger state is stored as text and mapped by the DAO's converter.
                    _tmpLocationTriggerState = dao.locationTriggerStateConverter.toLocationTriggerState(_tmp_6);
                    final Integer _tmpLocationTriggerRadius;
                    // Radius, latitude and longitude keep NULL as null, so an unset trigger
                    // location is told apart from 0.
                    if (c.isNull(_cursorIndexOfTaskLocationTriggerRadius)) {
                        _tmpLocationTriggerRadius = null;
                    } else {
                        _tmpLocationTriggerRadius = c.getInt(_cursorIndexOfTaskLocationTriggerRadius);
                    }
                    final Double _tmpLocationTriggerLatitude;
                    if (c.isNull(_cursorIndexOfTaskLocationTriggerLatitude)) {
                        _tmpLocationTriggerLatitude = null;
                    } else {
                        _tmpLocationTriggerLatitude = c.getDouble(_cursorIndexOfTaskLocationTriggerLatitude);
                    }
                    final Double _tmpLocationTriggerLongitude;
                    if (c.isNull(_cursorIndexOfTaskLocationTriggerLongitude)) {
                        _tmpLocationTriggerLongitude = null;
                    } else {
                        _tmpLocationTriggerLongitude = c.getDouble(_cursorIndexOfTaskLocationTriggerLongitude);
                    }
                    final String _tmpSeriesId;
                    // Series id is read as a string without a null check, and the sequence number
                    // as a primitive int.
                    _tmpSeriesId = c.getString(_cursorIndexOfTaskSeriesId);
                    final int _tmpSequenceNum;
                    _tmpSequenceNum = c.getInt(_cursorIndexOfTaskSequenceNum);
                    final boolean _tmpIsRemindEnabled;
                    final int _tmp_7;
                    _tmp_7 = c.getInt(_cursorIndexOfTaskIsRemindEnabled);
                    _tmpIsRemindEnabled = _tmp_7 != 0;
                    final boolean _tmpIsRestored;
                    final int _tmp_8;
                    _tmp_8 = c.getInt(_cursorIndexOfTaskIsRestored);
                    _tmpIsRestored = _tmp_8 != 0;
                    final Long _tmp_9;
                    if (c.isNull(_cursorIndexOfTaskCreatedAt)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = c.getLong(_cursorIndexOfTaskCreatedAt);
                    }
                    final DateTime _tmpCreatedAt;
                    // Creation, completion, modification and sync times all reach dateConverter as
                    // a boxed Long.
                    _tmpCreatedAt = dao.dateConverter.toDateTime(_tmp_9);
                    final Long _tmp_10;
                    if (c.isNull(_cursorIndexOfTaskDoneAt)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = c.getLong(_cursorIndexOfTaskDoneAt);
                    }
                    final DateTime _tmpDoneAt;
                    _tmpDoneAt = dao.dateConverter.toDateTime(_tmp_10);
                    // The done date stays a plain Integer and is not passed through the date
                    // converter, unlike task_done_at.
                    final Integer _tmpDoneDate;
                    if (c.isNull(_cursorIndexOfTaskDoneDate)) {
                        _tmpDoneDate = null;
                    } else {
                        _tmpDoneDate = c.getInt(_cursorIndexOfTaskDoneDate);
                    }
                    final Long _tmp_11;
                    if (c.isNull(_cursorIndexOfTaskModifiedTime)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = c.getLong(_cursorIndexOfTaskModifiedTime);
                    }
                    final DateTime _tmpModifiedTime;
                    _tmpModifiedTime = dao.dateConverter.toDateTime(_tmp_11);
                    final boolean _tmpIsDeleted;
                    final int _tmp_12;
                    _tmp_12 = c.getInt(_cursorIndexOfTaskIsDeleted);
                    // task_is_deleted follows the same nonzero-is-true rule.
                    _tmpIsDeleted = _tmp_12 != 0;
                    final Long _tmp_13;
                    if (c.isNull(_cursorIndexOfTaskSyncTime)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = c.getLong(_cursorIndexOfTaskSyncTime);
                    }
                    final DateTime _tmpSyncTime;
                    _tmpSyncTime = dao.dateConverter.toDateTime(_tmp_13);
                    // Arguments follow the TaskEntity constructor's parameter order; swapping two
                    // of the same type, e.g. the two Doubles, would compile but store wrong
                    // values.
                    _tmpTaskEntity = new TaskEntity(_tmpId,_tmpServerId,_tmpTitle,_tmpImportance,_tmpMemo,_tmpTagId,_tmpDueAt,_tmpSnoozeTo,_tmpRepeatingPattern,_tmpIgnoreExpired,_tmpLocationTriggerState,_tmpLocationTriggerRadius,_tmpLocationTriggerLatitude,_tmpLocationTriggerLongitude,_tmpSeriesId,_tmpSequenceNum,_tmpIsRemindEnabled,_tmpIsRestored,_tmpCreatedAt,_tmpDoneAt,_tmpDoneDate,_tmpModifiedTime,_tmpIsDeleted,_tmpSyncTime);
                }
                final Tag _tmpTag;
                // A tag is built only when at least one of the seven tag columns is non-null; a
                // row with all of them NULL gives a Task whose tag is null.
                final boolean _tmp_14 = c.isNull(_cursorIndexOfTagId) && c.isNull(_cursorIndexOfTagServerId) && c.isNull(_cursorIndexOfTagName) && c.isNull(_cursorIndexOfTagColorId) && c.isNull(_cursorIndexOfTagIsDeleted) && c.isNull(_cursorIndexOfTagModifiedTime) && c.isNull(_cursorIndexOfTagSyncTime);
                if (_tmp_14) {
                    _tmpTag = null;
                } else {
                    final TagEntity _tmpTagEntity;
                    final boolean _tmp_15 = c.isNull(_cursorIndexOfTagId) && c.isNull(_cursorIndexOfTagServerId) && c.isNull(_cursorIndexOfTagName) && c.isNull(_cursorIndexOfTagColorId) && c.isNull(_cursorIndexOfTagIsDeleted) && c.isNull(_cursorIndexOfTagModifiedTime) && c.isNull(_cursorIndexOfTagSyncTime);
                    if (_tmp_15) {
                        _tmpTagEntity = null;
                    } else {
                        final Long _tmpId_1;
                        if (c.isNull(_cursorIndexOfTagId)) {
                            _tmpId_1 = null;
                        } else {
                            // The tag id is nullable here, unlike task_id, so a NULL id is kept as
                            // null.
                            _tmpId_1 = c.getLong(_cursorIndexOfTagId);
                        }
                        final Long _tmpServerId_1;
                        if (c.isNull(_cursorIndexOfTagServerId)) {
                            _tmpServerId_1 = null;
                        } else {
                            _tmpServerId_1 = c.getLong(_cursorIndexOfTagServerId);
                        }
                        final String _tmpName;
                        _tmpName = c.getString(_cursorIndexOfTagName);
                        final long _tmpColorId;
                        // Color id is read as a primitive long without a null check.
                        _tmpColorId = c.getLong(_cursorIndexOfTagColorId);
                        final boolean _tmpIsDeleted_1;
                        final int _tmp_16;
                        _tmp_16 = c.getInt(_cursorIndexOfTagIsDeleted);
                        _tmpIsDeleted_1 = _tmp_16 != 0;
                        final Long _tmp_17;
                        if (c.isNull(_cursorIndexOfTagModifiedTime)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = c.getLong(_cursorIndexOfTagModifiedTime);
                        }
                        final DateTime _tmpModifiedTime_1;
                        // Tag modification and sync times use the same date converter as the
                        // task's times.
                        _tmpModifiedTime_1 = dao.dateConverter.toDateTime(_tmp_17);
                        final Long _tmp_18;
                        if (c.isNull(_cursorIndexOfTagSyncTime)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = c.getLong(_cursorIndexOfTagSyncTime);
                        }
                        final DateTime _tmpSyncTime_1;
                        _tmpSyncTime_1 = dao.dateConverter.toDateTime(_tmp_18);
                        _tmpTagEntity = new TagEntity(_tmpId_1,_tmpServerId_1,_tmpName,_tmpColorId,_tmpIsDeleted_1,_tmpModifiedTime_1,_tmpSyncTime_1);
                    }
                    // The tag wraps the entity built from this row's tag columns.
                    _tmpTag = new Tag(_tmpTagEntity);
                }
                // The task_id column is read again to find this row's list; if none is stored, an
                // empty list is used so every Task gets a non-null checklist collection.
                ArrayList<ChecklistEntity> _tmpChecklistCollection_1 = _collectionChecklistById.get(c.getLong(_cursorIndexOfTaskId));
                if (_tmpChecklistCollection_1 == null) {
                    _tmpChecklistCollection_1 = new ArrayList<>();
                }
                // When all task columns were null, the Task is built around a null entity.
                final Task _item = new Task(_tmpTaskEntity);
                _item.tag = _tmpTag;
                // Checklists go through setChecklists, while the tag is assigned straight to the
                // field.
                _item.setChecklists(_tmpChecklistCollection_1);
                _result.add(_item);
            }
            // Tasks are in cursor row order; a cursor with no rows gives an empty list.
            return _result;
        } finally {
            c.close();
        }
    }
}
