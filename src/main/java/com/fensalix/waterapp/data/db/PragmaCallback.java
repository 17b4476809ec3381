package com.fensalix.waterapp.data.db;

import androidx.room.RoomDatabase;

import app.core.ol;
import app.core.pv4;
import app.core.sl;

/**
 * Turns recursive triggers off on this connection. The update triggers' own UPDATE then cannot
 * refire them, even when the stamp equals the old value within the same second.
 */
public final class PragmaCallback extends RoomDatabase.b {

    @Override
    public void a(ol db) {
        if (db == null) {
            pv4.h("db");
            throw null;
        }
        ((sl) db).g.execSQL("PRAGMA recursive_triggers = 0;");
    }
}
