/*
 * Runs a Room query against the DAO's database and maps each cursor row into a ChecklistEntity,
 * returning all of them as a list in cursor order. call looks up every column index once, then
 * walks the cursor. It turns 0/1 integers into booleans and passes nullable epoch columns through
 * the DAO's dateConverter. The cursor is closed in call, while the RoomQuery is released only in
 * finalize.
 */
package app.core;

import android.database.Cursor;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;

public class ChecklistEntityQuery implements Callable {
    public final ChecklistDao dao;
    /**
     * Released in finalize, so it stays usable for as long as this callable is reachable.
     */
    public final RoomQuery query;

    public ChecklistEntityQuery(ChecklistDao dao, RoomQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * The garbage collector runs this, and it is the only place here that releases the query.
     */
    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public java.lang.Object call() throws java.lang.Exception {
        Cursor cursor = DbUtil.query(dao.database, query, false, null);

        try {
            // Each index is looked up by name once, before the loop, so rows are read by position
            // afterwards; CursorUtil.getColumnIndex gives -1 for a name the result lacks.
            int columnId = CursorUtil.getColumnIndex(cursor, "checklist_id");
            int columnServerId = CursorUtil.getColumnIndex(cursor, "checklist_server_id");
            int columnTaskId = CursorUtil.getColumnIndex(cursor, "checklist_task_id");
            int columnIsChecked = CursorUtil.getColumnIndex(cursor, "checklist_is_checked");
            int columnTitle = CursorUtil.getColumnIndex(cursor, "checklist_title");
            int columnSortIndex = CursorUtil.getColumnIndex(cursor, "checklist_sort_index");
            int columnModifiedTime = CursorUtil.getColumnIndex(cursor, "checklist_modified_time");
            int columnIsDeleted = CursorUtil.getColumnIndex(cursor, "checklist_is_deleted");
            int columnSyncTime = CursorUtil.getColumnIndex(cursor, "checklist_sync_time");
            // Presized to the row count so the list does not grow while rows are added.
            ArrayList _result = new ArrayList(cursor.getCount());
            // The only exit is the return in the else branch when moveToNext fails, so an empty
            // cursor yields an empty list rather than null.
            while (true) {
                boolean _tmpIsChecked;
                boolean _tmpIsDeleted;
                if (cursor.moveToNext()) {
                    ChecklistEntity _item;
                    _item = new ChecklistEntity();
                    final long _tmpId;
                    _tmpId = cursor.getLong(columnId);
                    _item.setId(_tmpId);
                    final Long _tmpServerId;
                    // isNull is checked before reading so a missing server id stays null instead
                    // of being read as a number.
                    if (cursor.isNull(columnServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = Long.valueOf(cursor.getLong(columnServerId));
                    }
                    _item.setServerId(_tmpServerId);
                    final long _tmpTaskId;
                    _tmpTaskId = cursor.getLong(columnTaskId);
                    _item.setTaskId(_tmpTaskId);
                    final int _tmp;
                    _tmp = cursor.getInt(columnIsChecked);
                    // Stored as an integer: any non-zero value reads as checked, e.g. 1 or 2 gives
                    // true and 0 gives false.
                    _tmpIsChecked = _tmp != 0 ? true : false;
                    _item.setChecked(_tmpIsChecked);
                    final String _tmpTitle;
                    // Title is set without a null check, so a null column reaches the entity
                    // unchanged.
                    _tmpTitle = cursor.getString(columnTitle);
                    _item.setTitle(_tmpTitle);
                    final int _tmpSortIndex;
                    _tmpSortIndex = cursor.getInt(columnSortIndex);
                    _item.setSortIndex(_tmpSortIndex);
                    final Long _tmpModifiedTime;
                    if (cursor.isNull(columnModifiedTime)) {
                        _tmpModifiedTime = null;
                    } else {
                        _tmpModifiedTime = Long.valueOf(cursor.getLong(columnModifiedTime));
                    }
                    // A null timestamp reaches dateConverter.fromTimestamp as null, so the
                    // converter decides what a missing modified time becomes.
                    _item.setModifiedTime(dao.dateConverter.fromTimestamp(_tmpModifiedTime));
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(columnIsDeleted);
                    // The same 0/1 rule as checked applies, and rows read as deleted are still
                    // added; this mapping does not filter them out.
                    _tmpIsDeleted = _tmp_2 != 0 ? true : false;
                    _item.setDeleted(_tmpIsDeleted);
                    final Long _tmpSyncTime;
                    if (cursor.isNull(columnSyncTime)) {
                        _tmpSyncTime = null;
                    } else {
                        _tmpSyncTime = Long.valueOf(cursor.getLong(columnSyncTime));
                    }
                    // Sync time goes through the same converter as modified time, so both columns
                    // must hold timestamps in the same unit.
                    _item.setSyncTime(dao.dateConverter.fromTimestamp(_tmpSyncTime));
                    _result.add(_item);
                } else {
                    // The return sits inside try, so finally still closes the cursor before the
                    // list reaches the caller.
                    return _result;
                }
            }
        } finally {
            cursor.close();
        }
    }
}
