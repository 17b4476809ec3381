/*
 * Runs one Room query against the database held by a ChecklistDaoImpl and turns every result row
 * into a ChecklistEntity, returned in cursor order as a List from call(). Column positions are
 * looked up once by name before the row loop. The cursor is closed in a finally block whether
 * mapping succeeds or throws. The query object is released only when this instance is finalized.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

public class ChecklistQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final ChecklistDaoImpl dao;

    public ChecklistQuery(ChecklistDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        // Release happens only here, at garbage collection, so the same query can back every
        // call() made before then.
        this.query.release();
    }

    @Override
    public Object call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent,
            // so a query that doesn't select all nine columns fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_id");
            int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_server_id");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_task_id");
            int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_is_checked");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_title");
            int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_sort_index");
            int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_modified_time");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_is_deleted");
            int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_sync_time");
            // Presized to the row count; an empty result yields an empty list, never null.
            List<ChecklistEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChecklistEntity _item = new ChecklistEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                Long _tmpServerId = null;
                // The server id is the only nullable id: a SQL NULL becomes a null Long instead of
                // 0.
                if (!_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = Long.valueOf(_cursor.getLong(_cursorIndexOfServerId));
                }
                _item.setServerId(_tmpServerId);
                _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
                // Flags are stored as integers; any non-zero value reads as true.
                _item.setChecked(_cursor.getInt(_cursorIndexOfIsChecked) != 0);
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setSortIndex(_cursor.getInt(_cursorIndexOfSortIndex));
                // A NULL timestamp reaches fromTimestamp as null rather than as 0.
                Long _tmp = _cursor.isNull(_cursorIndexOfModifiedTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfModifiedTime));
                _item.setModifiedTime(this.dao.__dateConverter.fromTimestamp(_tmp));
                _item.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
                Long _tmp_1 = _cursor.isNull(_cursorIndexOfSyncTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSyncTime));
                _item.setSyncTime(this.dao.__dateConverter.fromTimestamp(_tmp_1));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
