/*
 * Runs a prepared Room query and maps each cursor row to a ThemeEntity, finding columns by name so
 * their order in the result does not matter. The cursor is closed in finally whether mapping
 * succeeds or throws. The query object is released only in finalize.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of a theme query to a ThemeEntity.
 */
public class ThemeCallable implements Callable<List<ThemeEntity>> {
    public final ThemeDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ThemeCallable(ThemeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<ThemeEntity> call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.roomDatabase, this.query, false, null);
        try {
            // A column missing from the result throws here, before any row is read.
            int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_gid");
            int locationGidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_location_gid");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_is_default");
            int isUnlockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_is_unlocked");
            int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_prefix");
            int imageScaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme_image_scale");
            List<ThemeEntity> themes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The flags are stored as integers, and any non-zero value reads as true. A row
                // with theme_is_default 1 and theme_is_unlocked 0 becomes a default, locked theme.
                themes.add(new ThemeEntity(cursor.getLong(gidIndex), cursor.getLong(locationGidIndex), cursor.getInt(isDefaultIndex) != 0,
                        cursor.getInt(isUnlockedIndex) != 0, cursor.getString(prefixIndex), cursor.getInt(imageScaleIndex)));
            }
            return themes;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
