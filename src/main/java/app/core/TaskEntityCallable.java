/*
 * A query callable that runs a prepared statement against the DAO implementation's database. It
 * maps the cursor's first row into a TaskEntity, using the DAO's date, repeating-pattern and
 * location-state converters, and fails with EmptyResultSetException when there is no row. The
 * statement is kept for the callable's whole lifetime, so each call() reruns the same query. The
 * cursor is closed on every exit path.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import androidx.room.util.CursorUtil;

/**
 * Loads a single TaskEntity and throws EmptyResultSetException when the query returns no row.
 */
public class TaskEntityCallable implements Callable {
    /**
     * This field supplies the database handle __db and the converters used while mapping columns.
     */
    public final TaskDaoImpl database;
    /**
     * The statement is held until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * The query must already have its arguments bound, because call() runs it as given.
     */
    public TaskEntityCallable(TaskDaoImpl taskDaoImpl, RoomSQLiteQuery roomStatement) {
        this.database = taskDaoImpl;
        this.query = roomStatement;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        TaskEntity taskEntity;
        // Passing false skips copying the cursor, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Indices are resolved by column name, so the query's column order does not matter.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            // Each lookup throws IllegalArgumentException if the query lacks that column, before
            // any row is read.
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_server_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_title");
            int importanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_importance");
            int memoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_memo");
            int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_tag_id");
            int dueAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_due_at");
            int snoozeToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_snooze_to");
            int repeatingPatternIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_repeating_pattern");
            int ignoreExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_ignore_expired");
            int locationTriggerStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_state");
            int locationTriggerRadiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_radius");
            int locationTriggerLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_latitude");
            int locationTriggerLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_location_trigger_longitude");
            int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_series_id");
            int sequenceNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_sequence_num");
            int remindEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_remind_enabled");
            int restoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_restored");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_created_at");
            int doneAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_at");
            int doneDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_done_date");
            int modifiedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_modified_time");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_is_deleted");
            int syncTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_sync_time");
            // Only the first row is read, and any extra rows are ignored.
            if (cursor.moveToFirst()) {
                // The id is read with no isNull check, so the row id is treated as always present.
                long id = cursor.getLong(idIndex);
                // Columns that may be NULL are checked with isNull so they map to null. The others
                // are read as non-null values.
                Long serverId = cursor.isNull(serverIdIndex) ? null : Long.valueOf(cursor.getLong(serverIdIndex));
                String title = cursor.getString(titleIndex);
                int importance = cursor.getInt(importanceIndex);
                String memo = cursor.getString(memoIndex);
                // The tag id is read as a primitive long, so a NULL in that column comes back as 0
                // rather than null.
                long tagId = cursor.getLong(tagIdIndex);
                Long dueAtMillis = cursor.isNull(dueAtIndex) ? null : Long.valueOf(cursor.getLong(dueAtIndex));
                // Every millisecond timestamp goes through the same dateConverter, and a null
                // value is passed to it as null.
                DateTime dueAt = this.database.dateConverter.toDateTime(dueAtMillis);
                Long snoozeToMillis = cursor.isNull(snoozeToIndex) ? null : Long.valueOf(cursor.getLong(snoozeToIndex));
                DateTime snoozeTo = this.database.dateConverter.toDateTime(snoozeToMillis);
                int repeatingPatternValue = cursor.getInt(repeatingPatternIndex);
                // The pattern is stored as an int and becomes a TaskRepeatingPattern through the
                // DAO's converter.
                TaskRepeatingPattern repeatingPattern = this.database.repeatingPatternConverter.toRepeatingPattern(repeatingPatternValue);
                boolean ignoreExpired = false;
                // Any non-zero stored value counts as true.
                if (cursor.getInt(ignoreExpiredIndex) != 0) {
                    ignoreExpired = true;
                }
                // This state is stored as a string and converted.
                ITask.LocationTriggerState locationTriggerState = this.database.locationTriggerStateConverter.toLocationTriggerState(cursor.getString(locationTriggerStateIndex));
                // Radius and coordinates are boxed, so each can be null independently of the
                // trigger state.
                Integer radius = cursor.isNull(locationTriggerRadiusIndex) ? null : Integer.valueOf(cursor.getInt(locationTriggerRadiusIndex));
                Double latitude = cursor.isNull(locationTriggerLatitudeIndex) ? null : Double.valueOf(cursor.getDouble(locationTriggerLatitudeIndex));
                Double longitude = cursor.isNull(locationTriggerLongitudeIndex) ? null : Double.valueOf(cursor.getDouble(locationTriggerLongitudeIndex));
                // seriesId and sequenceNum are the pair that TaskDao.getTaskBySequence looks rows
                // up by.
                String seriesId = cursor.getString(seriesIdIndex);
                int sequenceNum = cursor.getInt(sequenceNumIndex);
                // These flags follow the same rule inline: a stored 0 gives false, and 1 or 2 give
                // true.
                boolean remindEnabled = cursor.getInt(remindEnabledIndex) != 0;
                boolean restored = cursor.getInt(restoredIndex) != 0;
                Long createdAtMillis = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                DateTime createdAt = this.database.dateConverter.toDateTime(createdAtMillis);
                Long doneAtMillis = cursor.isNull(doneAtIndex) ? null : Long.valueOf(cursor.getLong(doneAtIndex));
                DateTime doneAt = this.database.dateConverter.toDateTime(doneAtMillis);
                // The done date stays a plain integer and is not converted to a DateTime.
                Integer doneDate = cursor.isNull(doneDateIndex) ? null : Integer.valueOf(cursor.getInt(doneDateIndex));
                Long modifiedTimeMillis = cursor.isNull(modifiedTimeIndex) ? null : Long.valueOf(cursor.getLong(modifiedTimeIndex));
                DateTime modifiedTime = this.database.dateConverter.toDateTime(modifiedTimeMillis);
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                Long syncTimeMillis = cursor.isNull(syncTimeIndex) ? null : Long.valueOf(cursor.getLong(syncTimeIndex));
                // The constructor takes all 24 values in the same order as the column indices
                // above, ending with the converted sync time.
                taskEntity = new TaskEntity(id, serverId, title, importance, memo, tagId, dueAt, snoozeTo, repeatingPattern, ignoreExpired, locationTriggerState, radius, latitude, longitude, seriesId, sequenceNum, remindEnabled, restored, createdAt, doneAt, doneDate, modifiedTime, deleted, this.database.dateConverter.toDateTime(syncTimeMillis));
            } else {
                taskEntity = null;
            }
            // taskEntity is null only when the cursor had no row.
            if (taskEntity != null) {
                return taskEntity;
            }
            // The message carries the statement's SQL, so the query that came back empty can be
            // identified.
            throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
        } finally {
            // Closing in finally covers the normal return, the empty-result throw and any failure
            // while reading a column.
            cursor.close();
        }
    }

    /**
     * The query is released only when this callable is collected, so call() may run it repeatedly
     * until then.
     */
    @Override // java.lang.Object
    public void finalize() {
        this.query.release();
    }
}
