/*
 * Runs a prepared Room query and turns each row into a CharacterEntity from three columns: gid,
 * location gid and prefix. Column positions are looked up once by name before the loop. The query
 * goes back to Room's pool only in finalize, so the callable can run again until it is
 * garbage-collected.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.CharacterEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of a character query to a CharacterEntity.
 */
public class CharacterCallable implements Callable<List<CharacterEntity>> {
    public final CharacterDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CharacterCallable(CharacterDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<CharacterEntity> call() throws Exception {
        // The third argument is false, so the cursor is not copied into memory first.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Throws IllegalArgumentException if the result lacks the named column.
            int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "character_gid");
            int locationGidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "character_location_gid");
            int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "character_prefix");
            // The list is sized to the row count; no rows gives an empty list.
            List<CharacterEntity> characters = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                characters.add(new CharacterEntity(cursor.getLong(gidIndex), cursor.getLong(locationGidIndex), cursor.getString(prefixIndex)));
            }
            return characters;
        } finally {
            // Closed in finally, so the cursor is released even when a row fails to map.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the query to Room's shared pool.
        this.query.release();
    }
}
