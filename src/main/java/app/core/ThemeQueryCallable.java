/*
 * Runs a prepared Room query against the DAO's database and maps the first row, if there is one,
 * to a ThemeEntity; an empty result gives null. The cursor is closed in a finally block after
 * reading. The query is released only in finalize, not in call, so one instance can run the same
 * query more than once.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.concurrent.Callable;

public class ThemeQueryCallable implements Callable {
    public final ThemeDaoImpl database;
    public final RoomSQLiteQuery query;

    public ThemeQueryCallable(final ThemeDaoImpl database, final RoomSQLiteQuery query){
        this.database=database;
        this.query= query;
    }
    public ThemeEntity call() throws Exception {
        ThemeEntity entity=null;
        Cursor cursor= DBUtil.query(this.database.roomDatabase,this.query,false,null);
        try{
            // Column indexes are looked up by name before any row is read, so a missing column
            // throws IllegalArgumentException even when the result is empty.
            int gidIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_gid");
            int locationGidIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_location_gid");
            int isDefaultIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_is_default");
            int isUnlockedIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_is_unlocked");
            int prefixIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_prefix");
            int imageScaleIndex=CursorUtil.getColumnIndexOrThrow(cursor,"theme_image_scale");
            // Only the first row is mapped, and any further rows are ignored.
            if(cursor.moveToFirst()){
                long gid=cursor.getLong(gidIndex);
                long locationGid=cursor.getLong(locationGidIndex);
                // Boolean columns are stored as integers, and any nonzero value reads as true.
                boolean isDefault=cursor.getInt(isDefaultIndex)!=0;
                boolean isUnlocked=cursor.getInt(isUnlockedIndex)!=0;
                String prefix=cursor.getString(prefixIndex);
                int imageScale=cursor.getInt(imageScaleIndex);
                entity = new ThemeEntity(gid, locationGid, isDefault, isUnlocked, prefix, imageScale);
            }

            return entity;
        }finally {
            cursor.close();
        }
    }

    /**
     * The query is released only when this object is finalized, so it stays usable for every
     * earlier call.
     */
    public void finalize() {
        this.query.release();
    }
}
