/*
 * Turns the rows of a task query, each carrying task columns and tag columns, into Task objects
 * with their tags and checklists attached. convertRows makes two passes over the cursor. The first
 * pass gathers every task id into a map of empty checklist lists; the cursor is then rewound and
 * the repository's dao fills those lists in one call. The second pass builds a TaskEntity and a
 * TagEntity from each row, using the dao's converters for dates, the repeating pattern and the
 * trigger state, and wraps them in a Task with its tag and checklist list set. The constructor
 * only hands its arguments to CursorConverter and keeps the repository.
 */
package app.core;

import android.database.Cursor;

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

import org.joda.time.DateTime;

public class TaskListQuery extends CursorConverter<Task> {
    /**
     * Reached through its dao for the checklist fetch and for every value converter used while
     * reading rows.
     */
    public final TaskQuerySource repository;
    public TaskListQuery(final TaskQuerySource repository, final RoomDatabase database, final RoomQuery sqLiteQuery, final boolean flag, final String... strings) {
        super(database, sqLiteQuery, flag, strings);
        this.repository = repository;
    }

    @Override
    public List<Task> convertRows(final Cursor cursor) {
        // All 31 indices are resolved by name before any row is read. A column missing from the
        // query throws here, so the query must select every task and tag column named below.
        final int taskIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_id");
        final int taskServerIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_server_id");
        final int taskTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_title");
        final int taskImportanceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_importance");
        final int taskMemoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_memo");
        final int taskTagIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_tag_id");
        final int taskDueAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_due_at");
        final int taskSnoozeToIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_snooze_to");
        final int taskRepeatingPatternIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_repeating_pattern");
        final int taskIgnoreExpiredIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_ignore_expired");
        final int taskTriggerStateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_location_trigger_state");
        final int taskTriggerRadiusIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_location_trigger_radius");
        final int taskTriggerLatitudeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_location_trigger_latitude");
        final int taskTriggerLongitudeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_location_trigger_longitude");
        final int taskSeriesIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_series_id");
        final int taskSequenceNumIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_sequence_num");
        final int taskRemindEnabledIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_is_remind_enabled");
        final int taskRestoredIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_is_restored");
        final int taskCreatedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_created_at");
        final int taskDoneAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_done_at");
        final int taskDoneDateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_done_date");
        final int taskModifiedTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_modified_time");
        final int taskDeletedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_is_deleted");
        final int taskSyncTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "task_sync_time");
        final int tagIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_id");
        final int tagServerIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_server_id");
        final int tagNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_name");
        final int tagColorIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_color_id");
        final int tagDeletedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_is_deleted");
        final int tagModifiedTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_modified_time");
        final int tagSyncTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag_sync_time");
        // Keyed by task id; each value starts as an empty list that the dao call below fills.
        final LongArrayMap<ArrayList<ChecklistEntity>> checklistsByTaskId = new LongArrayMap<ArrayList<ChecklistEntity>>(10);
        while (cursor.moveToNext()) {
            final long taskId = cursor.getLong(taskIdIndex);
            // Several rows with the same task id share one list, since only the first of them puts
            // an entry.
            if (checklistsByTaskId.get(taskId) == null) {
                checklistsByTaskId.put(taskId, new ArrayList<ChecklistEntity>());
            }
        }
        // Moves back to before the first row. Without this, the second loop's moveToNext would
        // find no rows left and the result would be empty.
        cursor.moveToPosition(-1);
        // Fills the checklist lists for every task id collected above
        this.repository.dao.fetchChecklists(checklistsByTaskId);
        // Sized to the row count, because each row, including rows whose task id repeats, adds
        // exactly one Task.
        final ArrayList list = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            TaskEntity task_entity;
            // The entity is null only when all 24 task columns are NULL; one non-null task column
            // is enough to build it from the reads below.
            if (cursor.isNull(taskIdIndex) && cursor.isNull(taskServerIdIndex) && cursor.isNull(taskTitleIndex) && cursor.isNull(taskImportanceIndex) && cursor.isNull(taskMemoIndex) && cursor.isNull(taskTagIdIndex) && cursor.isNull(taskDueAtIndex) && cursor.isNull(taskSnoozeToIndex) && cursor.isNull(taskRepeatingPatternIndex) && cursor.isNull(taskIgnoreExpiredIndex) && cursor.isNull(taskTriggerStateIndex) && cursor.isNull(taskTriggerRadiusIndex) && cursor.isNull(taskTriggerLatitudeIndex) && cursor.isNull(taskTriggerLongitudeIndex) && cursor.isNull(taskSeriesIdIndex) && cursor.isNull(taskSequenceNumIndex) && cursor.isNull(taskRemindEnabledIndex) && cursor.isNull(taskRestoredIndex) && cursor.isNull(taskCreatedAtIndex) && cursor.isNull(taskDoneAtIndex) && cursor.isNull(taskDoneDateIndex) && cursor.isNull(taskModifiedTimeIndex) && cursor.isNull(taskDeletedIndex) && cursor.isNull(taskSyncTimeIndex)) {
                task_entity = null;
            }
            else {
                // Columns read with plain getters (id, importance, tag id, sequence number and the
                // flags) have no null check. The others go through isNull first, so NULL becomes
                // null instead of a primitive value.
                final long id = cursor.getLong(taskIdIndex);
                Long serverId;
                // For example, a NULL task_server_id gives a null serverId, while a stored 42
                // gives 42.
                if (cursor.isNull(taskServerIdIndex)) {
                    serverId = null;
                }
                else {
                    serverId = cursor.getLong(taskServerIdIndex);
                }
                final String title = cursor.getString(taskTitleIndex);
                final int importance = cursor.getInt(taskImportanceIndex);
                final String memo = cursor.getString(taskMemoIndex);
                final long taskTagId = cursor.getLong(taskTagIdIndex);
                Long dueAtMillis;
                if (cursor.isNull(taskDueAtIndex)) {
                    dueAtMillis = null;
                }
                else {
                    dueAtMillis = cursor.getLong(taskDueAtIndex);
                }
                // Stored long values are turned into DateTime by the dao's converter; the same
                // converter handles the snooze, created, done, modified and both sync times.
                final DateTime dueAt = this.repository.dao.dateTimeConverter.toDateTime(dueAtMillis);
                Long snoozeToMillis;
                if (cursor.isNull(taskSnoozeToIndex)) {
                    snoozeToMillis = null;
                }
                else {
                    snoozeToMillis = cursor.getLong(taskSnoozeToIndex);
                }
                final DateTime snoozeTo = this.repository.dao.dateTimeConverter.toDateTime(snoozeToMillis);
                // The repeating pattern is stored as an int and the trigger state as a string, and
                // each is decoded by its own dao converter.
                final TaskRepeatingPattern repeating_pattern = this.repository.dao.repeatingPatternConverter.toRepeatingPattern(cursor.getInt(taskRepeatingPatternIndex));
                // Flags are stored as integers: 0 reads as false, and any other value, such as 1,
                // reads as true.
                final boolean ignoreExpired = cursor.getInt(taskIgnoreExpiredIndex) != 0;
                final ITask.LocationTriggerState location_trigger_state = this.repository.dao.locationTriggerStateConverter.toLocationTriggerState(cursor.getString(taskTriggerStateIndex));
                // Radius, latitude and longitude are each nullable on their own, so a row may
                // carry some of them and not the others.
                Integer radius;
                if (cursor.isNull(taskTriggerRadiusIndex)) {
                    radius = null;
                }
                else {
                    radius = cursor.getInt(taskTriggerRadiusIndex);
                }
                Double latitude;
                if (cursor.isNull(taskTriggerLatitudeIndex)) {
                    latitude = null;
                }
                else {
                    latitude = cursor.getDouble(taskTriggerLatitudeIndex);
                }
                Double longitude;
                if (cursor.isNull(taskTriggerLongitudeIndex)) {
                    longitude = null;
                }
                else {
                    longitude = cursor.getDouble(taskTriggerLongitudeIndex);
                }
                final String seriesId = cursor.getString(taskSeriesIdIndex);
                final int sequenceNum = cursor.getInt(taskSequenceNumIndex);
                final boolean remindEnabled = cursor.getInt(taskRemindEnabledIndex) != 0;
                final boolean restored = cursor.getInt(taskRestoredIndex) != 0;
                Long createdAtMillis;
                if (cursor.isNull(taskCreatedAtIndex)) {
                    createdAtMillis = null;
                }
                else {
                    createdAtMillis = cursor.getLong(taskCreatedAtIndex);
                }
                final DateTime createdAt = this.repository.dao.dateTimeConverter.toDateTime(createdAtMillis);
                Long doneAtMillis;
                if (cursor.isNull(taskDoneAtIndex)) {
                    doneAtMillis = null;
                }
                else {
                    doneAtMillis = cursor.getLong(taskDoneAtIndex);
                }
                final DateTime doneAt = this.repository.dao.dateTimeConverter.toDateTime(doneAtMillis);
                // The done date stays a plain Integer; unlike the timestamps, it is not converted.
                Integer doneDate;
                if (cursor.isNull(taskDoneDateIndex)) {
                    doneDate = null;
                }
                else {
                    doneDate = cursor.getInt(taskDoneDateIndex);
                }
                Long modifiedMillis;
                if (cursor.isNull(taskModifiedTimeIndex)) {
                    modifiedMillis = null;
                }
                else {
                    modifiedMillis = cursor.getLong(taskModifiedTimeIndex);
                }
                final DateTime modifiedTime = this.repository.dao.dateTimeConverter.toDateTime(modifiedMillis);
                final boolean deleted = cursor.getInt(taskDeletedIndex) != 0;
                Long syncMillis;
                if (cursor.isNull(taskSyncTimeIndex)) {
                    syncMillis = null;
                }
                else {
                    syncMillis = cursor.getLong(taskSyncTimeIndex);
                }
                // Arguments follow the TaskEntity constructor's order, and the sync time is
                // converted inline as the last one.
                task_entity = new TaskEntity(id, serverId, title, importance, memo, taskTagId, dueAt, snoozeTo, repeating_pattern, ignoreExpired, location_trigger_state, radius, latitude, longitude, seriesId, sequenceNum, remindEnabled, restored, createdAt, doneAt, doneDate, modifiedTime, deleted, this.repository.dao.dateTimeConverter.toDateTime(syncMillis));
            }
            Tag tag_entity;
            // When all seven tag columns are NULL, the row carries no tag data and the Task gets a
            // null tag.
            if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex) && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagDeletedIndex) && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                tag_entity = null;
            }
            else {
                TagEntity tag_entity2;
                if (cursor.isNull(tagIdIndex) && cursor.isNull(tagServerIdIndex) && cursor.isNull(tagNameIndex) && cursor.isNull(tagColorIdIndex) && cursor.isNull(tagDeletedIndex) && cursor.isNull(tagModifiedTimeIndex) && cursor.isNull(tagSyncTimeIndex)) {
                    tag_entity2 = null;
                }
                else {
                    // The tag id is read as a nullable Long, so a row with some tag data but no
                    // tag id still builds a TagEntity, with a null id.
                    Long tagId;
                    if (cursor.isNull(tagIdIndex)) {
                        tagId = null;
                    }
                    else {
                        tagId = cursor.getLong(tagIdIndex);
                    }
                    Long tagServerId;
                    if (cursor.isNull(tagServerIdIndex)) {
                        tagServerId = null;
                    }
                    else {
                        tagServerId = cursor.getLong(tagServerIdIndex);
                    }
                    final String tagName = cursor.getString(tagNameIndex);
                    final long colorId = cursor.getLong(tagColorIdIndex);
                    final boolean tagDeleted = cursor.getInt(tagDeletedIndex) != 0;
                    Long tagModifiedMillis;
                    if (cursor.isNull(tagModifiedTimeIndex)) {
                        tagModifiedMillis = null;
                    }
                    else {
                        tagModifiedMillis = cursor.getLong(tagModifiedTimeIndex);
                    }
                    final DateTime tagModifiedTime = this.repository.dao.dateTimeConverter.toDateTime(tagModifiedMillis);
                    Long tagSyncMillis;
                    if (cursor.isNull(tagSyncTimeIndex)) {
                        tagSyncMillis = null;
                    }
                    else {
                        tagSyncMillis = cursor.getLong(tagSyncTimeIndex);
                    }
                    tag_entity2 = new TagEntity(tagId, tagServerId, tagName, colorId, tagDeleted, tagModifiedTime, this.repository.dao.dateTimeConverter.toDateTime(tagSyncMillis));
                }
                // The TagEntity is wrapped in a Tag before it is attached to the Task.
                tag_entity = new Tag(tag_entity2);
            }
            // Looks up this row's task id in the map filled earlier. An id with no entry gets a
            // fresh empty list, so setChecklists never receives null.
            ArrayList checklists = checklistsByTaskId.get(cursor.getLong(taskIdIndex));
            if (checklists == null) {
                checklists = new ArrayList();
            }
            // The Task may wrap a null entity when the row's task columns were all NULL; the tag
            // and checklists are set after construction.
            final Task task = new Task(task_entity);
            task.tag = tag_entity;
            task.setChecklists(checklists);
            ((List<Task>) list).add(task);
        }
        // Holds one Task per cursor row, in cursor order; an empty cursor gives an empty list.
        return (List<Task>)list;
    }
}
