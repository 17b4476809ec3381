/*
 * Runs a prepared Room query and maps each result row to a ChecklistEntity, as a Callable that can
 * run off the calling thread. Column positions are looked up once by name before the row loop.
 * Nullable columns become null when the SQL value is NULL, integer flags become booleans, and time
 * columns pass through the DAO's date converter. The cursor is closed whether mapping succeeds or
 * throws, and the statement is released when this object is finalized.
 */
package app.core;

import android.database.Cursor;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChecklistEntityQuery2 implements Callable<List<ChecklistEntity>> {
  /**
   * Owned by this object and released only in finalize, so call can run it any number of times
   * before then.
   */
  public final RoomQuery statement;

  public final ChecklistDao database;

  public ChecklistEntityQuery2(ChecklistDao checklistDao, RoomQuery roomQuery) {
    database = checklistDao;
    statement = roomQuery;
  }

  @Override
  public void finalize() {
    statement.release();
  }

  @Override
  public List<ChecklistEntity> call() throws Exception {
    // Queries the DAO's Room database with the stored statement.
    Cursor cursor = DbUtil.query(database.roomDatabase, statement, false, null);
    try {
      // Throws before any row is read if a named column is absent, so a schema mismatch fails at
      // once instead of yielding partly filled entities.
      int idIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_id");
      int serverIdIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_server_id");
      int taskIdIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_task_id");
      int checkedIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_is_checked");
      int titleIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_title");
      int sortIndexIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_sort_index");
      int modifiedTimeIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_modified_time");
      int deletedIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_is_deleted");
      int syncTimeIndex = AppUtils.getColumnIndexOrThrow(cursor, "checklist_sync_time");
      // Presized to the row count; an empty result gives an empty list, not null.
      ArrayList entities = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        ChecklistEntity entity = new ChecklistEntity();
        entity.setId(cursor.getLong(idIndex));
        // A NULL server id stays null instead of becoming the 0 that getLong would return.
        if (cursor.isNull(serverIdIndex)) {
          entity.setServerId(null);
        } else {
          entity.setServerId(cursor.getLong(serverIdIndex));
        }
        entity.setTaskId(cursor.getLong(taskIdIndex));
        boolean checked;
        boolean deleted;
        // Any nonzero value counts as true, so both 1 and 2 map to checked.
        if (cursor.getInt(checkedIndex) != 0) {
          checked = true;
        } else {
          checked = false;
        }
        entity.setChecked(checked);
        entity.setTitle(cursor.getString(titleIndex));
        entity.setSortIndex(cursor.getInt(sortIndexIndex));
        Long timestamp;
        // A NULL timestamp reaches the converter as null, and the converter decides what date that
        // gives.
        if (cursor.isNull(modifiedTimeIndex)) {
          timestamp = null;
        } else {
          timestamp = Long.valueOf(cursor.getLong(modifiedTimeIndex));
        }
        entity.setModifiedTime(database.dateConverter.fromTimestamp(timestamp));
        if (cursor.getInt(deletedIndex) != 0) {
          deleted = true;
        } else {
          deleted = false;
        }
        entity.setDeleted(deleted);
        if (cursor.isNull(syncTimeIndex)) {
          timestamp = null;
        } else {
          timestamp = Long.valueOf(cursor.getLong(syncTimeIndex));
        }
        entity.setSyncTime(database.dateConverter.fromTimestamp(timestamp));
        entities.add(entity);
      }
      return entities;
    } finally {
      // Closed in finally, so the cursor is freed even when a lookup or conversion throws.
      cursor.close();
    }
  }
}
