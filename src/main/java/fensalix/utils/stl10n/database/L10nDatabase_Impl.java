/*
 * A Room database implementation for two localization tables: L10nEntity, keyed by key and locale,
 * and L10nSupportLanguage, keyed by language. createOpenHelper wraps a schema delegate in a
 * RoomOpenHelper and hands it to the configured SQLite factory. The delegate creates the tables,
 * validates them against the expected columns on open, and publishes the opened database and
 * invalidation tracker before running callbacks. clearAllTables empties both tables in one
 * transaction. l10nDao lazily builds a single L10nDao_Impl shared by all callers.
 */
package fensalix.utils.stl10n.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.L10nDao;
import app.core.L10nDao_Impl;

public final class L10nDatabase_Impl extends L10nDatabase {
    public static final int unusedIndex = 0;
    /**
     * volatile so that a thread passing the unsynchronized null check in l10nDao sees a fully
     * constructed DAO.
     */
    public volatile L10nDao l10nDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first string passed after the delegate is the identity hash and must equal the value
        // that createAllTables writes to room_master_table; the second is passed as the legacy
        // hash.
        RoomOpenHelper openHelper = new RoomOpenHelper(
                configuration,
                new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // The composite primary key allows one row per key and locale pair, so a
                        // second value for the same key needs a different locale.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `L10nEntity` (`key` TEXT NOT NULL, `locale` TEXT NOT NULL, `value` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`key`, `locale`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `L10nSupportLanguage` (`language` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`language`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row id 42 holds the identity hash that is checked on later opens; it
                        // matches the first hash argument given to RoomOpenHelper.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '974856c7dbf1caafad3cfdca938a317f')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `L10nEntity`");
                        db.execSQL("DROP TABLE IF EXISTS `L10nSupportLanguage`");
                        List<RoomDatabase.Callback> callbacks = L10nDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                L10nDatabase_Impl.this.mCallbacks.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        List<RoomDatabase.Callback> callbacks = L10nDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                L10nDatabase_Impl.this.mCallbacks.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The database is stored and the invalidation tracker set up before the
                        // callbacks run, so callbacks can already use this database.
                        L10nDatabase_Impl.this.mDatabase = db;
                        L10nDatabase_Impl.this.internalInitInvalidationTracker(db);
                        List<RoomDatabase.Callback> callbacks = L10nDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                L10nDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                        // Triggers are removed before migrating so they do not act on tables while
                        // migrations change them.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        final HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                        // The fourth argument is the column's position in the primary key: key is
                        // 1 and locale is 2, matching the CREATE statement, and 0 marks columns
                        // outside the key.
                        columns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                        columns.put("locale", new TableInfo.Column("locale", "TEXT", true, 2, null, 1));
                        columns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                        columns.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                        final HashSet<TableInfo.Index> indices = new HashSet<>(0);
                        final TableInfo infoL10nEntity = new TableInfo("L10nEntity", columns, foreignKeys, indices);
                        final TableInfo existingL10nEntity = TableInfo.read(db, "L10nEntity");
                        // Returns on the first mismatching table, so L10nSupportLanguage is
                        // checked only once L10nEntity matches; the message lists the expected and
                        // found schemas.
                        if (!infoL10nEntity.equals(existingL10nEntity)) {
                            return new RoomOpenHelper.ValidationResult(false, "L10nEntity(fensalix.utils.stl10n.database.L10nEntity).\n"
                                    + " Expected:\n" + infoL10nEntity + "\n"
                                    + " Found:\n" + existingL10nEntity);
                        }
                        final HashMap<String, TableInfo.Column> columnsL10nSupportLanguage = new HashMap<>(2);
                        columnsL10nSupportLanguage.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, 1));
                        columnsL10nSupportLanguage.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> foreignKeysL10nSupportLanguage = new HashSet<>(0);
                        final HashSet<TableInfo.Index> indicesL10nSupportLanguage = new HashSet<>(0);
                        final TableInfo infoL10nSupportLanguage = new TableInfo("L10nSupportLanguage", columnsL10nSupportLanguage, foreignKeysL10nSupportLanguage, indicesL10nSupportLanguage);
                        final TableInfo existingL10nSupportLanguage = TableInfo.read(db, "L10nSupportLanguage");
                        if (!infoL10nSupportLanguage.equals(existingL10nSupportLanguage)) {
                            return new RoomOpenHelper.ValidationResult(false, "L10nSupportLanguage(fensalix.utils.stl10n.database.L10nSupportLanguage).\n"
                                    + " Expected:\n" + infoL10nSupportLanguage + "\n"
                                    + " Found:\n" + existingL10nSupportLanguage);
                        }
                        // Both tables match the expected columns, keys, foreign keys and indices.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                },
                "974856c7dbf1caafad3cfdca938a317f",
                "f0ef912549701c153961be80a3be8aea");
        Context context = configuration.context;
        String name = configuration.name;
        // Checked before the helper configuration is built, which fails with this message when the
        // context is null.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // With no shadow tables or views, both maps stay empty and only the two named tables are
        // tracked for changes.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "L10nEntity", "L10nSupportLanguage");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, since the deletes below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction sits in finally, so if either delete throws, setTransactionSuccessful
            // is skipped and neither table is emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `L10nEntity`");
            db.execSQL("DELETE FROM `L10nSupportLanguage`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public L10nDao l10nDao() {
        // Double-checked locking: the common path reads the volatile field without locking, and
        // the synchronized block checks again so two racing threads still create only one DAO.
        if (l10nDao != null) {
            return l10nDao;
        } else {
            synchronized (this) {
                if (l10nDao == null) {
                    l10nDao = new L10nDao_Impl(this);
                }
                return l10nDao;
            }
        }
    }
}
