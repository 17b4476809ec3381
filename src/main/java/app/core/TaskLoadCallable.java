/*
 * Runs a Room query and turns the first result row into a Task with its tag and checklists. It
 * scans every row once to collect the distinct task ids and passes that map to
 * source.loadChecklists in a single call. It then builds a TaskEntity and an optional Tag from the
 * first row, converting stored millis, ints and strings through the source's converters. It
 * returns null when the query yields no rows. The cursor is closed on every path, while the
 * statement is held until finalize releases it.
 */
package app.core;

import androidx.collection.LongSparseArray;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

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
import androidx.room.util.CursorUtil;

public class TaskLoadCallable implements Callable {

    /**
     * DAO whose database, converters and checklist loader the mapping reads.
     */
    public final TaskDaoImpl source;
    /**
     * Query run on each call; call never releases it, so it stays usable until finalize.
     */
    public final RoomSQLiteQuery statement;

    public TaskLoadCallable(TaskDaoImpl source, RoomSQLiteQuery statement) {
        this.source = source;
        this.statement = statement;
    }

    /**
     * Returns a Task or null; any exception from the query or the mapping propagates after the
     * finally block closes the cursor.
     */
    @Override
    public Object call() throws Exception {
        // Opens the cursor against the source's database; the finally block below closes it.
        final Cursor cursor = DBUtil.query(this.source.__db, this.statement, true, null);
        try {
            // Column indexes are resolved once by name; a missing column makes
            // getColumnIndexOrThrow throw before any row is read, which aborts the whole call.
            final int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            final int taskServerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_server_id");
            final int taskTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_title");
            final int taskImportanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_importance");
            final int taskMemoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_memo");
            final int taskTagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_tag_id");
            final int taskDueAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_due_at");
            final int taskSnoozeToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_snooze_to");
            final int taskRepeatingPatternIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_repeating_pattern");
            final int taskIgnoreExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_ignore_expired");
            final int taskLocationTriggerStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_state");
            final int taskLocationTriggerRadiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_radius");
            final int taskLocationTriggerLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_latitude");
            final int taskLocationTriggerLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_longitude");
            final int taskSeriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_series_id");
            final int taskSequenceNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_sequence_num");
            final int taskIsRemindEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_remind_enabled");
            final int taskIsRestoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_restored");
            final int taskCreatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_created_at");
            final int taskDoneAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_at");
            final int taskDoneDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_date");
            final int taskModifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_modified_time");
            final int taskIsDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_deleted");
            final int taskSyncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_sync_time");
            // Tag columns are read from the same row as the task columns, so the query has to
            // return both sets, for example through a join.
            final int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
            final int tagServerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_server_id");
            final int tagNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
            final int tagColorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color_id");
            final int tagIsDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_is_deleted");
            final int tagModifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_modified_time");
            final int tagSyncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_sync_time");
            // Maps each task id to its checklist list; the initial capacity of 10 only sizes the
            // storage, and the map grows beyond it.
            final LongSparseArray<ArrayList<ChecklistEntity>> checklistsByTaskId = new LongSparseArray<ArrayList<ChecklistEntity>>(10);
            // Collect every task id first so the checklists can be loaded in one batch
            while (cursor.moveToNext()) {
                final long taskId = cursor.getLong(taskIdIndex);
                // Duplicate ids keep a single list: if rows 0 and 2 share an id, row 2 reuses the
                // list created for row 0.
                if (checklistsByTaskId.get(taskId) == null) {
                    checklistsByTaskId.put(taskId, new ArrayList<ChecklistEntity>());
                }
            }
            // Rewinds to before the first row after the id scan; moveToFirst below then reads row
            // 0.
            cursor.moveToPosition(-1);
            // The source receives every collected id in one call instead of one lookup per row.
            this.source.loadChecklists(checklistsByTaskId);
            Task task;
            // Only the first row becomes the result; later rows contribute nothing but their ids
            // to the batch above.
            if (cursor.moveToFirst()) {
                final TaskEntity taskEntity;
                // A row whose task columns are all null, as an outer join can produce, gives a
                // null entity instead of one built from default values.
                if (cursor.isNull(taskIdIndex) && cursor.isNull(taskServerIdIndex) && cursor.isNull(taskTitleIndex) && cursor.isNull(taskImportanceIndex) && cursor.isNull(taskMemoIndex) && cursor.isNull(taskTagIdIndex) && cursor.isNull(taskDueAtIndex) && cursor.isNull(taskSnoozeToIndex) && cursor.isNull(taskRepeatingPatternIndex) && cursor.isNull(taskIgnoreExpiredIndex) && cursor.isNull(taskLocationTriggerStateIndex) && cursor.isNull(taskLocationTriggerRadiusIndex) && cursor.isNull(taskLocationTriggerLatitudeIndex) && cursor.isNull(taskLocationTriggerLongitudeIndex) && cursor.isNull(taskSeriesIdIndex) && cursor.isNull(taskSequenceNumIndex) && cursor.isNull(taskIsRemindEnabledIndex) && cursor.isNull(taskIsRestoredIndex) && cursor.isNull(taskCreatedAtIndex) && cursor.isNull(taskDoneAtIndex) && cursor.isNull(taskDoneDateIndex) && cursor.isNull(taskModifiedTimeIndex) && cursor.isNull(taskIsDeletedIndex) && cursor.isNull(taskSyncTimeIndex)) {
                    taskEntity = null;
                } else {
                    final long id = cursor.getLong(taskIdIndex);
                    Long serverId;
                    // Each nullable column is checked with isNull and boxed, so a stored NULL
                    // stays null instead of being read as 0.
                    if (cursor.isNull(taskServerIdIndex)) {
                        serverId = null;
                    } else {
                        serverId = cursor.getLong(taskServerIdIndex);
                    }
                    final String title = cursor.getString(taskTitleIndex);
                    final int importance = cursor.getInt(taskImportanceIndex);
                    final String memo = cursor.getString(taskMemoIndex);
                    final long tagId = cursor.getLong(taskTagIdIndex);
                    Long dueAtMillis;
                    if (cursor.isNull(taskDueAtIndex)) {
                        dueAtMillis = null;
                    } else {
                        dueAtMillis = cursor.getLong(taskDueAtIndex);
                    }
                    // Every timestamp column follows this path: millis, possibly null, go through
                    // the shared date converter.
                    final DateTime dueAt = this.source.dateConverter.toDateTime(dueAtMillis);
                    Long snoozeToMillis;
                    if (cursor.isNull(taskSnoozeToIndex)) {
                        snoozeToMillis = null;
                    } else {
                        snoozeToMillis = cursor.getLong(taskSnoozeToIndex);
                    }
                    final DateTime snoozeTo = this.source.dateConverter.toDateTime(snoozeToMillis);
                    // The stored int becomes a pattern through the converter; this column is read
                    // without a null check.
                    final TaskRepeatingPattern repeatingPattern = this.source.repeatingPatternConverter.toRepeatingPattern(cursor.getInt(taskRepeatingPatternIndex));
                    // Booleans are stored as integers: 0 is false, and any other value, such as 1
                    // or 2, is true.
                    final boolean ignoreExpired = cursor.getInt(taskIgnoreExpiredIndex) != 0;
                    // The location trigger state is stored as text and converted back through its
                    // own converter.
                    final ITask.LocationTriggerState locationTriggerState = this.source.locationTriggerStateConverter.toLocationTriggerState(cursor.getString(taskLocationTriggerStateIndex));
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
                    final String seriesId = cursor.getString(taskSeriesIdIndex);
                    final int sequenceNum = cursor.getInt(taskSequenceNumIndex);
                    final boolean remindEnabled = cursor.getInt(taskIsRemindEnabledIndex) != 0;
                    final boolean restored = cursor.getInt(taskIsRestoredIndex) != 0;
                    Long createdAtMillis;
                    if (cursor.isNull(taskCreatedAtIndex)) {
                        createdAtMillis = null;
                    } else {
                        createdAtMillis = cursor.getLong(taskCreatedAtIndex);
                    }
                    final DateTime createdAt = this.source.dateConverter.toDateTime(createdAtMillis);
                    Long doneAtMillis;
                    if (cursor.isNull(taskDoneAtIndex)) {
                        doneAtMillis = null;
                    } else {
                        doneAtMillis = cursor.getLong(taskDoneAtIndex);
                    }
                    final DateTime doneAt = this.source.dateConverter.toDateTime(doneAtMillis);
                    // doneDate stays a boxed Integer rather than a DateTime, so it skips the date
                    // converter.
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
                    final DateTime modifiedTime = this.source.dateConverter.toDateTime(modifiedTimeMillis);
                    final boolean deleted = cursor.getInt(taskIsDeletedIndex) != 0;
                    Long syncTimeMillis;
                    if (cursor.isNull(taskSyncTimeIndex)) {
                        syncTimeMillis = null;
                    } else {
                        syncTimeMillis = cursor.getLong(taskSyncTimeIndex);
                    }
                    // Arguments follow TaskEntity's constructor order; the sync time is converted
                    // inline as the last argument.
                    taskEntity = new TaskEntity(id, serverId, title, importance, memo, tagId, dueAt, snoozeTo, repeatingPattern, ignoreExpired, locationTriggerState, radius, latitude, longitude, seriesId, sequenceNum, remindEnabled, restored, createdAt, doneAt, doneDate, modifiedTime, deleted, this.source.dateConverter.toDateTime(syncTimeMillis));
                }
                final Tag tag;
                // When all seven tag columns are null, the row has no tag and tag stays null; a
                // single non-null tag column is enough to build a TagEntity.
                if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex) && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagIsDeletedIndex) && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                    tag = null;
                } else {
                    final TagEntity tagEntity;
                    if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex) && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagIsDeletedIndex) && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                        tagEntity = null;
                    } else {
                        // The tag id is boxed, unlike the task id, because it can be NULL while
                        // other tag columns hold values.
                        Long tagEntityId;
                        if (cursor.isNull(tagIdIndex)) {
                            tagEntityId = null;
                        } else {
                            tagEntityId = cursor.getLong(tagIdIndex);
                        }
                        Long tagServerId;
                        if (cursor.isNull(tagServerIdIndex)) {
                            tagServerId = null;
                        } else {
                            tagServerId = cursor.getLong(tagServerIdIndex);
                        }
                        final String tagName = cursor.getString(tagNameIndex);
                        // colorId is read as a primitive long with no null check.
                        final long colorId = cursor.getLong(tagColorIdIndex);
                        final boolean tagDeleted = cursor.getInt(tagIsDeletedIndex) != 0;
                        Long tagModifiedMillis;
                        if (cursor.isNull(tagModifiedTimeIndex)) {
                            tagModifiedMillis = null;
                        } else {
                            tagModifiedMillis = cursor.getLong(tagModifiedTimeIndex);
                        }
                        final DateTime tagModifiedTime = this.source.dateConverter.toDateTime(tagModifiedMillis);
                        Long tagSyncMillis;
                        if (cursor.isNull(tagSyncTimeIndex)) {
                            tagSyncMillis = null;
                        } else {
                            tagSyncMillis = cursor.getLong(tagSyncTimeIndex);
                        }
                        tagEntity = new TagEntity(tagEntityId, tagServerId, tagName, colorId, tagDeleted, tagModifiedTime, this.source.dateConverter.toDateTime(tagSyncMillis));
                    }
                    tag = new Tag(tagEntity);
                }
                ArrayList<ChecklistEntity> checklists;
                // Looks up the list for this row's task id and falls back to a fresh empty list,
                // so setChecklists never receives null.
                if ((checklists = checklistsByTaskId.get(cursor.getLong(taskIdIndex))) == null) {
                    checklists = new ArrayList<ChecklistEntity>();
                }
                // The Task may wrap the null entity from the all-null case above; the tag is
                // assigned to its field directly.
                task = new Task(taskEntity);
                task.tag = tag;
                task.setChecklists(checklists);
            } else {
                task = null;
            }
            return task;
        }
        finally {
            // Closing here frees the cursor even when a converter or a constructor throws.
            cursor.close();
        }
    }

    /**
     * Releases the query only when this callable is garbage-collected, because call leaves the
     * statement open.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }
}
