/*
 * Runs a Room query on the DAO's database and turns each result row into a Task with its tag and
 * checklists, returning them as a list. The cursor is walked twice: the first pass gathers one
 * empty checklist list per distinct task id and passes the map to dao.loadChecklists; the second
 * pass rebuilds task and tag entities from columns and attaches the list for each row's id. The
 * cursor is closed when call finishes, while the query is released only in finalize.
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
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * call returns an ArrayList of Task, one element per cursor row in cursor order.
 */
public class TaskLoader implements Callable {
    public final TaskDaoImpl dao;
    public final RoomQuery query;

    public TaskLoader(TaskDaoImpl dao, RoomQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is opened before the try block, so if the query itself throws there is
        // nothing to close.
        final Cursor cursor = DbUtil.query(this.dao.database, this.query, true, null);
        ArrayList<Task> tasks;
        try {
            // Column positions are resolved once by name before iterating, so each row read
            // afterwards uses plain int indices; the task_ and tag_ prefixes keep the two groups
            // of columns apart in one row.
            int taskIdIndex = CursorColumns.columnIndex(cursor, "task_id");
            int taskServerIdIndex = CursorColumns.columnIndex(cursor, "task_server_id");
            int taskTitleIndex = CursorColumns.columnIndex(cursor, "task_title");
            int taskImportanceIndex = CursorColumns.columnIndex(cursor, "task_importance");
            int taskMemoIndex = CursorColumns.columnIndex(cursor, "task_memo");
            int taskTagIdIndex = CursorColumns.columnIndex(cursor, "task_tag_id");
            int taskDueAtIndex = CursorColumns.columnIndex(cursor, "task_due_at");
            int taskSnoozeToIndex = CursorColumns.columnIndex(cursor, "task_snooze_to");
            int taskRepeatingPatternIndex = CursorColumns.columnIndex(cursor, "task_repeating_pattern");
            int taskIgnoreExpiredIndex = CursorColumns.columnIndex(cursor, "task_ignore_expired");
            int taskLocationTriggerStateIndex = CursorColumns.columnIndex(cursor, "task_location_trigger_state");
            int taskLocationTriggerRadiusIndex = CursorColumns.columnIndex(cursor, "task_location_trigger_radius");
            int taskLocationTriggerLatitudeIndex = CursorColumns.columnIndex(cursor, "task_location_trigger_latitude");
            int taskLocationTriggerLongitudeIndex = CursorColumns.columnIndex(cursor, "task_location_trigger_longitude");
            int taskSeriesIdIndex = CursorColumns.columnIndex(cursor, "task_series_id");
            int taskSequenceNumIndex = CursorColumns.columnIndex(cursor, "task_sequence_num");
            int taskIsRemindEnabledIndex = CursorColumns.columnIndex(cursor, "task_is_remind_enabled");
            int taskIsRestoredIndex = CursorColumns.columnIndex(cursor, "task_is_restored");
            int taskCreatedAtIndex = CursorColumns.columnIndex(cursor, "task_created_at");
            int taskDoneAtIndex = CursorColumns.columnIndex(cursor, "task_done_at");
            int taskDoneDateIndex = CursorColumns.columnIndex(cursor, "task_done_date");
            int taskModifiedTimeIndex = CursorColumns.columnIndex(cursor, "task_modified_time");
            int taskIsDeletedIndex = CursorColumns.columnIndex(cursor, "task_is_deleted");
            int taskSyncTimeIndex = CursorColumns.columnIndex(cursor, "task_sync_time");
            int tagIdIndex = CursorColumns.columnIndex(cursor, "tag_id");
            int tagServerIdIndex = CursorColumns.columnIndex(cursor, "tag_server_id");
            int tagNameIndex = CursorColumns.columnIndex(cursor, "tag_name");
            int tagColorIdIndex = CursorColumns.columnIndex(cursor, "tag_color_id");
            int tagIsDeletedIndex = CursorColumns.columnIndex(cursor, "tag_is_deleted");
            int tagModifiedTimeIndex = CursorColumns.columnIndex(cursor, "tag_modified_time");
            int tagSyncTimeIndex = CursorColumns.columnIndex(cursor, "tag_sync_time");
            // Keyed by task id; each value is the list that ends up on every Task with that id.
            LongArrayMap<ArrayList<ChecklistEntity>> checklists = new LongArrayMap<>(10);

            // Prepare an empty checklist list per task id, then let the DAO fill them in.
            while (cursor.moveToNext()) {
                long taskId = cursor.getLong(taskIdIndex);
                // Several rows carrying the same task id share one list, because a list is only
                // created for an id not yet in the map.
                if (checklists.get(taskId) == null) {
                    checklists.put(taskId, new ArrayList<>());
                }
            }

            // Rewinds to before the first row so the next moveToNext lands on row 0; without it
            // the second loop would start past the end and return no tasks.
            cursor.moveToPosition(-1);
            // The second pass reads these same lists back by task id, so whatever the DAO puts
            // into them is what the tasks receive.
            this.dao.loadChecklists(checklists);
            // Sized to the row count because exactly one Task is added per row.
            tasks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                TaskEntity entity;
                // A row whose task columns are all NULL produces a null entity, but it is not
                // skipped: a Task wrapping null is still added below.
                if (cursor.isNull(taskIdIndex) && cursor.isNull(taskServerIdIndex) && cursor.isNull(taskTitleIndex)
                        && cursor.isNull(taskImportanceIndex) && cursor.isNull(taskMemoIndex)
                        && cursor.isNull(taskTagIdIndex) && cursor.isNull(taskDueAtIndex)
                        && cursor.isNull(taskSnoozeToIndex) && cursor.isNull(taskRepeatingPatternIndex)
                        && cursor.isNull(taskIgnoreExpiredIndex) && cursor.isNull(taskLocationTriggerStateIndex)
                        && cursor.isNull(taskLocationTriggerRadiusIndex) && cursor.isNull(taskLocationTriggerLatitudeIndex)
                        && cursor.isNull(taskLocationTriggerLongitudeIndex) && cursor.isNull(taskSeriesIdIndex)
                        && cursor.isNull(taskSequenceNumIndex) && cursor.isNull(taskIsRemindEnabledIndex)
                        && cursor.isNull(taskIsRestoredIndex) && cursor.isNull(taskCreatedAtIndex)
                        && cursor.isNull(taskDoneAtIndex) && cursor.isNull(taskDoneDateIndex)
                        && cursor.isNull(taskModifiedTimeIndex) && cursor.isNull(taskIsDeletedIndex)
                        && cursor.isNull(taskSyncTimeIndex)) {
                    entity = null;
                } else {
                    // The task id is read as a primitive. Nullable columns are read with an isNull
                    // check into boxed types, so a NULL stays null instead of becoming 0.
                    long taskId = cursor.getLong(taskIdIndex);
                    Long serverId;
                    if (cursor.isNull(taskServerIdIndex)) {
                        serverId = null;
                    } else {
                        serverId = cursor.getLong(taskServerIdIndex);
                    }
                    // Text columns are read with getString, which gives null for a NULL cell, so
                    // no isNull check is needed here.
                    String title = cursor.getString(taskTitleIndex);
                    // Read as a primitive, so a NULL importance cannot be told apart from whatever
                    // getInt returns for it.
                    int importance = cursor.getInt(taskImportanceIndex);
                    String memo = cursor.getString(taskMemoIndex);
                    long tagId = cursor.getLong(taskTagIdIndex);
                    Long dueAtMillis;
                    if (cursor.isNull(taskDueAtIndex)) {
                        dueAtMillis = null;
                    } else {
                        dueAtMillis = cursor.getLong(taskDueAtIndex);
                    }

                    // The converter receives the boxed millisecond value, which may be null when
                    // the column is NULL.
                    DateTime dueAt = this.dao.dateConverter.toDateTime(dueAtMillis);
                    Long snoozeToMillis;
                    if (cursor.isNull(taskSnoozeToIndex)) {
                        snoozeToMillis = null;
                    } else {
                        snoozeToMillis = cursor.getLong(taskSnoozeToIndex);
                    }

                    DateTime snoozeTo = this.dao.dateConverter.toDateTime(snoozeToMillis);
                    // The pattern is stored as an integer code and mapped through the DAO's
                    // repeating pattern converter.
                    int patternValue = cursor.getInt(taskRepeatingPatternIndex);
                    TaskRepeatingPattern pattern = this.dao.repeatingPatternConverter.toRepeatingPattern(patternValue);
                    boolean ignoreExpired;
                    // Flags are stored as integers; any nonzero value is true, so 1 gives true and
                    // 0 gives false.
                    if (cursor.getInt(taskIgnoreExpiredIndex) != 0) {
                        ignoreExpired = true;
                    } else {
                        ignoreExpired = false;
                    }

                    // The location trigger state is stored as text and mapped through its own
                    // converter.
                    String stateValue = cursor.getString(taskLocationTriggerStateIndex);
                    ITask.LocationTriggerState state = this.dao.locationTriggerStateConverter.toLocationTriggerState(stateValue);
                    Integer radius;
                    if (cursor.isNull(taskLocationTriggerRadiusIndex)) {
                        radius = null;
                    } else {
                        radius = cursor.getInt(taskLocationTriggerRadiusIndex);
                    }

                    Double latitude;
                    if (cursor.isNull(taskLocationTriggerLatitudeIndex)) {
                        latitude = null;
                    } else {
                        latitude = cursor.getDouble(taskLocationTriggerLatitudeIndex);
                    }

                    Double longitude;
                    if (cursor.isNull(taskLocationTriggerLongitudeIndex)) {
                        longitude = null;
                    } else {
                        longitude = cursor.getDouble(taskLocationTriggerLongitudeIndex);
                    }

                    String seriesId = cursor.getString(taskSeriesIdIndex);
                    int sequenceNum = cursor.getInt(taskSequenceNumIndex);
                    boolean remindEnabled;
                    if (cursor.getInt(taskIsRemindEnabledIndex) != 0) {
                        remindEnabled = true;
                    } else {
                        remindEnabled = false;
                    }

                    boolean restored;
                    if (cursor.getInt(taskIsRestoredIndex) != 0) {
                        restored = true;
                    } else {
                        restored = false;
                    }

                    Long createdAtMillis;
                    if (cursor.isNull(taskCreatedAtIndex)) {
                        createdAtMillis = null;
                    } else {
                        createdAtMillis = cursor.getLong(taskCreatedAtIndex);
                    }

                    DateTime createdAt = this.dao.dateConverter.toDateTime(createdAtMillis);
                    Long doneAtMillis;
                    if (cursor.isNull(taskDoneAtIndex)) {
                        doneAtMillis = null;
                    } else {
                        doneAtMillis = cursor.getLong(taskDoneAtIndex);
                    }

                    DateTime doneAt = this.dao.dateConverter.toDateTime(doneAtMillis);
                    // The done date stays a raw Integer and is not passed through dateConverter,
                    // unlike the millisecond timestamps around it.
                    Integer doneDate;
                    if (cursor.isNull(taskDoneDateIndex)) {
                        doneDate = null;
                    } else {
                        doneDate = cursor.getInt(taskDoneDateIndex);
                    }

                    Long modifiedTimeMillis;
                    if (cursor.isNull(taskModifiedTimeIndex)) {
                        modifiedTimeMillis = null;
                    } else {
                        modifiedTimeMillis = cursor.getLong(taskModifiedTimeIndex);
                    }

                    DateTime modifiedTime = this.dao.dateConverter.toDateTime(modifiedTimeMillis);
                    boolean deleted;
                    if (cursor.getInt(taskIsDeletedIndex) != 0) {
                        deleted = true;
                    } else {
                        deleted = false;
                    }

                    Long syncTimeMillis;
                    if (cursor.isNull(taskSyncTimeIndex)) {
                        syncTimeMillis = null;
                    } else {
                        syncTimeMillis = cursor.getLong(taskSyncTimeIndex);
                    }

                    DateTime syncTime = this.dao.dateConverter.toDateTime(syncTimeMillis);
                    // The arguments are positional, so their order must match the TaskEntity
                    // constructor exactly.
                    entity = new TaskEntity(taskId, serverId, title, importance, memo, tagId, dueAt, snoozeTo, pattern,
                            ignoreExpired, state, radius, latitude, longitude, seriesId, sequenceNum, remindEnabled,
                            restored, createdAt, doneAt, doneDate, modifiedTime, deleted, syncTime);
                }

                Tag tag;
                // The tag is null only when every tag column is NULL; a single non-NULL tag column
                // is enough to build one.
                if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex)
                        && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagIsDeletedIndex)
                        && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                    tag = null;
                } else {
                    TagEntity tagEntity;
                    if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex)
                            && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagIsDeletedIndex)
                            && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                        tagEntity = null;
                    } else {
                        // The tag's own id is boxed and may be null, unlike the task's tag id,
                        // which is read as a primitive long.
                        Long tagId;
                        if (cursor.isNull(tagIdIndex)) {
                            tagId = null;
                        } else {
                            tagId = cursor.getLong(tagIdIndex);
                        }

                        Long tagServerId;
                        if (cursor.isNull(tagServerIdIndex)) {
                            tagServerId = null;
                        } else {
                            tagServerId = cursor.getLong(tagServerIdIndex);
                        }

                        String tagName = cursor.getString(tagNameIndex);
                        // The color id is read as a primitive long.
                        long colorId = cursor.getLong(tagColorIdIndex);
                        boolean tagDeleted;
                        if (cursor.getInt(tagIsDeletedIndex) != 0) {
                            tagDeleted = true;
                        } else {
                            tagDeleted = false;
                        }

                        Long tagModifiedTimeMillis;
                        if (cursor.isNull(tagModifiedTimeIndex)) {
                            tagModifiedTimeMillis = null;
                        } else {
                            tagModifiedTimeMillis = cursor.getLong(tagModifiedTimeIndex);
                        }

                        DateTime tagModifiedTime = this.dao.dateConverter.toDateTime(tagModifiedTimeMillis);
                        Long tagSyncTimeMillis;
                        if (cursor.isNull(tagSyncTimeIndex)) {
                            tagSyncTimeMillis = null;
                        } else {
                            tagSyncTimeMillis = cursor.getLong(tagSyncTimeIndex);
                        }

                        DateTime tagSyncTime = this.dao.dateConverter.toDateTime(tagSyncTimeMillis);
                        tagEntity = new TagEntity(tagId, tagServerId, tagName, colorId, tagDeleted, tagModifiedTime, tagSyncTime);
                    }

                    // The Tag wraps the entity built from this row's tag columns.
                    tag = new Tag(tagEntity);
                }

                // The list is looked up by the current row's task id. A fresh empty list is used
                // when the map has none, so setChecklists never receives null.
                ArrayList<ChecklistEntity> taskChecklists = checklists.get(cursor.getLong(taskIdIndex));
                if (taskChecklists == null) {
                    taskChecklists = new ArrayList<>();
                }

                // A Task is built even when the entity is null, keeping the output one-to-one with
                // the cursor rows.
                Task task = new Task(entity);
                // The tag is set directly on the field and may be null when the row had no tag
                // data.
                task.tag = tag;
                task.setChecklists(taskChecklists);
                tasks.add(task);
            }
        } finally {
            // The cursor is closed on both the normal path and the exception path, including
            // failures inside loadChecklists or any converter.
            cursor.close();
        }

        return tasks;
    }

    /**
     * The query is released only when the loader is garbage collected, not after call. The same
     * query can therefore be run again by a later call for as long as the loader is reachable.
     */
    @Override
    public void finalize() {
        this.query.release();
    }
}
