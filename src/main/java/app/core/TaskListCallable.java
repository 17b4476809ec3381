/*
 * Runs a Room query for tasks and turns every cursor row into a TaskEntity, returning them as a
 * list in cursor order. Column indexes are looked up by name once, before the loop. Timestamps,
 * the repeating pattern and the location trigger state are converted through converters held by
 * the owning TaskDaoImpl. The cursor is closed when call ends, whether it returns or throws, while
 * the query is released only in finalize.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import org.joda.time.DateTime;

public class TaskListCallable
   implements Callable {

   /**
    * Kept for the life of this object and released in finalize rather than after each call.
    */
   public final RoomSQLiteQuery query;
   /**
    * Supplies the database along with the date, repeating-pattern and location-trigger converters.
    */
   public final TaskDaoImpl owner;

   public TaskListCallable(TaskDaoImpl owner, RoomSQLiteQuery query) {
      this.owner = owner;
      this.query = query;
   }

   @Override
   public Object call() throws Exception {
      // The false argument tells DBUtil not to copy the cursor into memory; null means no
      // cancellation signal.
      Cursor cursor = DBUtil.query(this.owner.__db, this.query, false, null);

      try {
         // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
         // schema mismatch fails before any row is read, and the finally block still closes the
         // cursor.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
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
         // Sizing the list to the row count means it does not have to grow while it fills.
         ArrayList list = new ArrayList(cursor.getCount());

         // The cursor starts before the first row, so an empty result skips the loop and returns
         // an empty list.
         while(cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            Long serverId;
            // Nullable columns are tested with isNull first because getLong cannot report NULL;
            // this keeps a missing server id as null instead of a number.
            if (cursor.isNull(serverIdIndex)) {
               serverId = null;
            } else {
               serverId = Long.valueOf(cursor.getLong(serverIdIndex));
            }

            String title = cursor.getString(titleIndex);
            int importance = cursor.getInt(importanceIndex);
            String memo = cursor.getString(memoIndex);
            // importance and tagId are read as primitives with no null check.
            long tagId = cursor.getLong(tagIdIndex);
            // timeValue is reused for the due and snooze times; each is set fresh before its
            // converter call, so no value carries over from one column to the next.
            Long timeValue;
            if (cursor.isNull(dueAtIndex)) {
               timeValue = null;
            } else {
               timeValue = cursor.getLong(dueAtIndex);
            }

            // Example: a NULL task_due_at passes null to toDateTime, and dueAt is whatever the
            // converter gives for null.
            DateTime dueAt = this.owner.dateConverter.toDateTime(timeValue);
            if (cursor.isNull(snoozeToIndex)) {
               timeValue = null;
            } else {
               timeValue = Long.valueOf(cursor.getLong(snoozeToIndex));
            }

            DateTime snoozeTo = this.owner.dateConverter.toDateTime(timeValue);
            // The pattern is stored as an int and mapped back to a TaskRepeatingPattern by the
            // owner's converter.
            int repeatingPatternValue = cursor.getInt(repeatingPatternIndex);
            TaskRepeatingPattern repeatingPattern = this.owner.repeatingPatternConverter.toRepeatingPattern(repeatingPatternValue);
            boolean ignoreExpired;
            // Boolean columns hold integers, with any nonzero value meaning true, so 1 gives true
            // and 0 gives false; the remind-enabled, restored and deleted flags use the same rule.
            if (cursor.getInt(ignoreExpiredIndex) != 0) {
               ignoreExpired = true;
            } else {
               ignoreExpired = false;
            }

            // The location trigger state is stored as a string and turned back into an enum-like
            // value by the owner's converter.
            String locationTriggerStateValue = cursor.getString(locationTriggerStateIndex);
            ITask.LocationTriggerState locationTriggerState = this.owner.locationTriggerStateConverter.toLocationTriggerState(locationTriggerStateValue);
            Integer locationTriggerRadius;
            // Radius, latitude and longitude stay boxed so that a NULL column remains null in the
            // entity.
            if (cursor.isNull(locationTriggerRadiusIndex)) {
               locationTriggerRadius = null;
            } else {
               locationTriggerRadius = cursor.getInt(locationTriggerRadiusIndex);
            }

            Double locationTriggerLatitude;
            if (cursor.isNull(locationTriggerLatitudeIndex)) {
               locationTriggerLatitude = null;
            } else {
               locationTriggerLatitude = cursor.getDouble(locationTriggerLatitudeIndex);
            }

            Double locationTriggerLongitude;
            if (cursor.isNull(locationTriggerLongitudeIndex)) {
               locationTriggerLongitude = null;
            } else {
               locationTriggerLongitude = cursor.getDouble(locationTriggerLongitudeIndex);
            }

            String seriesId = cursor.getString(seriesIdIndex);
            int sequenceNum = cursor.getInt(sequenceNumIndex);
            boolean remindEnabled;
            if (cursor.getInt(remindEnabledIndex) != 0) {
               remindEnabled = true;
            } else {
               remindEnabled = false;
            }

            boolean restored;
            if (cursor.getInt(restoredIndex) != 0) {
               restored = true;
            } else {
               restored = false;
            }

            // timestamp is reused for the created, done, modified and sync times, and each is
            // reset before its converter call.
            Long timestamp;
            if (cursor.isNull(createdAtIndex)) {
               timestamp = null;
            } else {
               timestamp = cursor.getLong(createdAtIndex);
            }

            DateTime createdAt = this.owner.dateConverter.toDateTime(timestamp);
            if (cursor.isNull(doneAtIndex)) {
               timestamp = null;
            } else {
               timestamp = cursor.getLong(doneAtIndex);
            }

            DateTime doneAt = this.owner.dateConverter.toDateTime(timestamp);
            // doneDate stays a plain Integer and, unlike the timestamp columns, goes through no
            // converter.
            Integer doneDate;
            if (cursor.isNull(doneDateIndex)) {
               doneDate = null;
            } else {
               doneDate = cursor.getInt(doneDateIndex);
            }

            if (cursor.isNull(modifiedTimeIndex)) {
               timestamp = null;
            } else {
               timestamp = cursor.getLong(modifiedTimeIndex);
            }

            DateTime modifiedTime = this.owner.dateConverter.toDateTime(timestamp);
            boolean deleted;
            if (cursor.getInt(deletedIndex) != 0) {
               deleted = true;
            } else {
               deleted = false;
            }

            if (cursor.isNull(syncTimeIndex)) {
               timestamp = null;
            } else {
               timestamp = cursor.getLong(syncTimeIndex);
            }

            DateTime syncTime = this.owner.dateConverter.toDateTime(timestamp);
            // The argument order must match the TaskEntity constructor; swapping two values of the
            // same type, such as latitude and longitude, would compile but store wrong data.
            TaskEntity task = new TaskEntity(id, serverId, title, importance, memo, tagId, dueAt, snoozeTo, repeatingPattern, ignoreExpired, locationTriggerState, locationTriggerRadius, locationTriggerLatitude, locationTriggerLongitude, seriesId, sequenceNum, remindEnabled, restored, createdAt, doneAt, doneDate, modifiedTime, deleted, syncTime);
            list.add(task);
         }

         return list;
      } finally {
         // Closing in finally frees the cursor even when a column lookup or a conversion throws.
         cursor.close();
      }
   }

   /**
    * Releasing the query here ties it to garbage collection, so the query stays usable across
    * repeated calls until this object is collected.
    */
   @Override
   public void finalize() {
      this.query.release();
   }
}
