/*
 * A Room callback that runs on every database open and turns off SQLite recursive triggers, so a
 * trigger's own UPDATE cannot fire that same trigger again.
 */
package com.fensalix.waterapp.data.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.Intrinsics;


public final class PragmaCallback extends RoomDatabase.Callback {

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        if (db == null) {
            Intrinsics.throwParameterIsNullException("db");
            throw null;
        }
        db.execSQL("PRAGMA recursive_triggers = 0;");
    }
}
