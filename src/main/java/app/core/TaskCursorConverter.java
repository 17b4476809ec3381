/*
 * Turns the rows of a task query, each carrying task columns and tag columns, into Task objects
 * that hold a TaskEntity, a Tag and a list of checklist items. convertRows makes two passes over
 * the cursor. The first pass collects every task id as a key for an empty checklist list, and the
 * owner's dao fetchChecklists call then receives that map. The second pass builds the results in
 * row order. Timestamps, the repeating pattern and the location trigger state go through
 * converters held by the owner's dao.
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

/**
 * Only the row mapping lives here; the database, query, force flag and table names go unchanged to
 * CursorConverter.
 */
public class TaskCursorConverter extends CursorConverter<Task> {
    /**
     * Gives access to the dao, whose converters and fetchChecklists method this converter relies
     * on for every row.
     */
    public final TaskDao2 owner;

    public TaskCursorConverter(TaskDao2 owner, RoomDatabase database, RoomQuery query, boolean force, String... tableNames) {
        super(database, query, force, tableNames);
        this.owner = owner;
    }

    @Override
    public List<Task> convertRows(Cursor cursor) {
        // Column indexes are resolved once per call, before any row is read, and reused for every
        // row in both passes.
        int taskId = CursorColumns.getColumnIndexOrThrow(cursor, "task_id");
        int taskServerId = CursorColumns.getColumnIndexOrThrow(cursor, "task_server_id");
        int taskTitle = CursorColumns.getColumnIndexOrThrow(cursor, "task_title");
        int taskImportance = CursorColumns.getColumnIndexOrThrow(cursor, "task_importance");
        int taskMemo = CursorColumns.getColumnIndexOrThrow(cursor, "task_memo");
        int taskTagId = CursorColumns.getColumnIndexOrThrow(cursor, "task_tag_id");
        int taskDueAt = CursorColumns.getColumnIndexOrThrow(cursor, "task_due_at");
        int taskSnoozeTo = CursorColumns.getColumnIndexOrThrow(cursor, "task_snooze_to");
        int taskRepeatingPattern = CursorColumns.getColumnIndexOrThrow(cursor, "task_repeating_pattern");
        int taskIgnoreExpired = CursorColumns.getColumnIndexOrThrow(cursor, "task_ignore_expired");
        int taskLocationTriggerState = CursorColumns.getColumnIndexOrThrow(cursor, "task_location_trigger_state");
        int taskLocationTriggerRadius = CursorColumns.getColumnIndexOrThrow(cursor, "task_location_trigger_radius");
        int taskLocationTriggerLatitude = CursorColumns.getColumnIndexOrThrow(cursor, "task_location_trigger_latitude");
        int taskLocationTriggerLongitude = CursorColumns.getColumnIndexOrThrow(cursor, "task_location_trigger_longitude");
        int taskSeriesId = CursorColumns.getColumnIndexOrThrow(cursor, "task_series_id");
        int taskSequenceNum = CursorColumns.getColumnIndexOrThrow(cursor, "task_sequence_num");
        int taskIsRemindEnabled = CursorColumns.getColumnIndexOrThrow(cursor, "task_is_remind_enabled");
        int taskIsRestored = CursorColumns.getColumnIndexOrThrow(cursor, "task_is_restored");
        int taskCreatedAt = CursorColumns.getColumnIndexOrThrow(cursor, "task_created_at");
        int taskDoneAt = CursorColumns.getColumnIndexOrThrow(cursor, "task_done_at");
        int taskDoneDate = CursorColumns.getColumnIndexOrThrow(cursor, "task_done_date");
        int taskModifiedTime = CursorColumns.getColumnIndexOrThrow(cursor, "task_modified_time");
        int taskIsDeleted = CursorColumns.getColumnIndexOrThrow(cursor, "task_is_deleted");
        int taskSyncTime = CursorColumns.getColumnIndexOrThrow(cursor, "task_sync_time");
        int tagId = CursorColumns.getColumnIndexOrThrow(cursor, "tag_id");
        int tagServerId = CursorColumns.getColumnIndexOrThrow(cursor, "tag_server_id");
        int tagName = CursorColumns.getColumnIndexOrThrow(cursor, "tag_name");
        int tagColorId = CursorColumns.getColumnIndexOrThrow(cursor, "tag_color_id");
        int tagIsDeleted = CursorColumns.getColumnIndexOrThrow(cursor, "tag_is_deleted");
        int tagModifiedTime = CursorColumns.getColumnIndexOrThrow(cursor, "tag_modified_time");
        int tagSyncTime = CursorColumns.getColumnIndexOrThrow(cursor, "tag_sync_time");
        // Maps each task id to the list that will hold that task's checklist items.
        LongSparseArrayCompat<ArrayList<ChecklistEntity>> _collectionTaskChecklist = new LongSparseArrayCompat<>(10);
        // First pass: one empty list per distinct task id. A repeated id keeps the list created
        // for its first row, so rows with the same id map to one list.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(taskId);
            if (_collectionTaskChecklist.get(key) == null) {
                _collectionTaskChecklist.put(key, new ArrayList());
            }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0 again;
        // without it the second pass would see no rows.
        cursor.moveToPosition(-1);
        // Runs after every key is in the map and before the second pass, so whatever this call
        // adds to the lists is in place when each Task takes its list.
        this.owner.dao.fetchChecklists(_collectionTaskChecklist);
        // The row count is used as the starting capacity; exactly one Task is added per row, even
        // when its task entity is null.
        List<Task> result = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            TaskEntity taskEntity;
            // The entity is null only when every one of the 24 task columns is null; a single
            // non-null task column is enough to build a full entity.
            if (cursor.isNull(taskId) && cursor.isNull(taskServerId) && cursor.isNull(taskTitle) && cursor.isNull(taskImportance) && cursor.isNull(taskMemo) && cursor.isNull(taskTagId) && cursor.isNull(taskDueAt) && cursor.isNull(taskSnoozeTo) && cursor.isNull(taskRepeatingPattern) && cursor.isNull(taskIgnoreExpired) && cursor.isNull(taskLocationTriggerState) && cursor.isNull(taskLocationTriggerRadius) && cursor.isNull(taskLocationTriggerLatitude) && cursor.isNull(taskLocationTriggerLongitude) && cursor.isNull(taskSeriesId) && cursor.isNull(taskSequenceNum) && cursor.isNull(taskIsRemindEnabled) && cursor.isNull(taskIsRestored) && cursor.isNull(taskCreatedAt) && cursor.isNull(taskDoneAt) && cursor.isNull(taskDoneDate) && cursor.isNull(taskModifiedTime) && cursor.isNull(taskIsDeleted) && cursor.isNull(taskSyncTime)) {
                taskEntity = null;
            } else {
                // Nullable columns (server id, radius, coordinates, done date and every timestamp)
                // are checked with isNull and boxed, while id, importance, tag id, sequence number
                // and the flags are read directly as primitives.
                long id = cursor.getLong(taskId);
                Long serverId = cursor.isNull(taskServerId) ? null : Long.valueOf(cursor.getLong(taskServerId));
                String title = cursor.getString(taskTitle);
                int importance = cursor.getInt(taskImportance);
                String memo = cursor.getString(taskMemo);
                long tagIdValue = cursor.getLong(taskTagId);
                // Each timestamp is read as a long and turned into a DateTime by the dao's
                // dateTimeConverter; a null column passes null to the converter.
                DateTime dueAtTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskDueAt) ? null : Long.valueOf(cursor.getLong(taskDueAt)));
                DateTime snoozeToTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskSnoozeTo) ? null : Long.valueOf(cursor.getLong(taskSnoozeTo)));
                // The repeating pattern is stored as an int code and mapped by the dao's
                // converter; the location trigger state below is stored as a string.
                TaskRepeatingPattern repeatingPattern = this.owner.dao.repeatingPatternConverter.toRepeatingPattern(cursor.getInt(taskRepeatingPattern));
                // Flags are stored as integers: any non-zero value, such as 1 or 2, reads as true,
                // and only 0 reads as false.
                boolean ignoreExpired = cursor.getInt(taskIgnoreExpired) != 0;
                ITask.LocationTriggerState locationTriggerState = this.owner.dao.locationTriggerStateConverter.toLocationTriggerState(cursor.getString(taskLocationTriggerState));
                Integer radius = cursor.isNull(taskLocationTriggerRadius) ? null : Integer.valueOf(cursor.getInt(taskLocationTriggerRadius));
                Double latitude = cursor.isNull(taskLocationTriggerLatitude) ? null : Double.valueOf(cursor.getDouble(taskLocationTriggerLatitude));
                Double longitude = cursor.isNull(taskLocationTriggerLongitude) ? null : Double.valueOf(cursor.getDouble(taskLocationTriggerLongitude));
                String seriesId = cursor.getString(taskSeriesId);
                int sequenceNum = cursor.getInt(taskSequenceNum);
                boolean remindEnabled = cursor.getInt(taskIsRemindEnabled) != 0;
                boolean restored = cursor.getInt(taskIsRestored) != 0;
                DateTime createdAtTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskCreatedAt) ? null : Long.valueOf(cursor.getLong(taskCreatedAt)));
                DateTime doneAtTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskDoneAt) ? null : Long.valueOf(cursor.getLong(taskDoneAt)));
                Integer doneDate = cursor.isNull(taskDoneDate) ? null : Integer.valueOf(cursor.getInt(taskDoneDate));
                DateTime modifiedTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskModifiedTime) ? null : Long.valueOf(cursor.getLong(taskModifiedTime)));
                boolean deleted = cursor.getInt(taskIsDeleted) != 0;
                DateTime syncTime = this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(taskSyncTime) ? null : Long.valueOf(cursor.getLong(taskSyncTime)));
                taskEntity = new TaskEntity(id, serverId, title, importance, memo, tagIdValue, dueAtTime, snoozeToTime, repeatingPattern, ignoreExpired, locationTriggerState, radius, latitude, longitude, seriesId, sequenceNum, remindEnabled, restored, createdAtTime, doneAtTime, doneDate, modifiedTime, deleted, syncTime);
            }
            // A row whose seven tag columns are all null gets a null tag. Any non-null tag column
            // yields a Tag around a TagEntity whose id, server id and timestamps may still be null
            // individually.
            Tag tag = (cursor.isNull(tagId) && cursor.isNull(tagServerId) && cursor.isNull(tagName) && cursor.isNull(tagColorId) && cursor.isNull(tagIsDeleted) && cursor.isNull(tagModifiedTime) && cursor.isNull(tagSyncTime)) ? null : (!cursor.isNull(tagId) || !cursor.isNull(tagServerId) || !cursor.isNull(tagName) || !cursor.isNull(tagColorId) || !cursor.isNull(tagIsDeleted) || !cursor.isNull(tagModifiedTime) || !cursor.isNull(tagSyncTime)) ? new Tag(new TagEntity(cursor.isNull(tagId) ? null : Long.valueOf(cursor.getLong(tagId)), cursor.isNull(tagServerId) ? null : Long.valueOf(cursor.getLong(tagServerId)), cursor.getString(tagName), cursor.getLong(tagColorId), cursor.getInt(tagIsDeleted) != 0 ? true : false, this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(tagModifiedTime) ? null : Long.valueOf(cursor.getLong(tagModifiedTime))), this.owner.dao.dateTimeConverter.toDateTime(cursor.isNull(tagSyncTime) ? null : Long.valueOf(cursor.getLong(tagSyncTime))))) : new Tag((TagEntity) null);
            // The task id is read again to find the list made for this row in the first pass. A
            // missing key gets a fresh empty list, so setChecklists never receives null.
            long key = cursor.getLong(taskId);
            ArrayList<ChecklistEntity> _tmpChecklistsCollection = _collectionTaskChecklist.get(key);
            if (_tmpChecklistsCollection == null) {
                _tmpChecklistsCollection = new ArrayList();
            }
            // The Task wraps a possibly null entity; the tag and checklists are attached after
            // construction.
            Task item = new Task(taskEntity);
            item.tag = tag;
            item.setChecklists(_tmpChecklistsCollection);
            result.add(item);
        }
        // Result order follows cursor order. Rows sharing a task id yield separate Task objects,
        // each handed the same list object from the map.
        return result;
    }
}
