package app.core;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

/**
 * Short name for androidx.room.Room and androidx.room.util.CursorUtil.
 */
public final class nj {
    private nj() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> v(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }

    public static int N(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
