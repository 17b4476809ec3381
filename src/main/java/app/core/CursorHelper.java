package app.core;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Short name for androidx.room.util.CursorUtil.
 */
public final class CursorHelper {
    private CursorHelper() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
