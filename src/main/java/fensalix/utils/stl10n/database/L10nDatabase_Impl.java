package fensalix.utils.stl10n.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.L10nDao;
import app.core.L10nDao_Impl;
import app.core.hl;
import app.core.jl;
import app.core.ol;
import app.core.pk;
import app.core.pl;
import app.core.sl;
import app.core.ul;
import app.core.vk;
import app.core.vl;
import app.core.wk;

/**
 * Room database implementation with the tables L10nEntity and L10nSupportLanguage.
 */
public final class L10nDatabase_Impl extends L10nDatabase {
    public static final int unusedIndex = 0;
    /**
     * volatile so the unlocked read in l10nDao sees a fully built instance.
     */
    public volatile L10nDao l10nDao;

    @Override
    public pl f(pk configuration) {
        wk openHelper = new wk(
                configuration,
                new wk.a(2) {
                    @Override
                    public void a(ol db) {
                        sl framework = (sl) db;
                        // The composite primary key allows at most one row per key and locale
                        // pair.
                        framework.g.execSQL("CREATE TABLE IF NOT EXISTS `L10nEntity` (`key` TEXT NOT NULL, `locale` TEXT NOT NULL, `value` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`key`, `locale`))");
                        framework.g.execSQL("CREATE TABLE IF NOT EXISTS `L10nSupportLanguage` (`language` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`language`))");
                        framework.g.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Keep this hash equal to the first of the two hash strings passed after
                        // the callbacks, and change both whenever the schema above changes.
                        framework.g.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '974856c7dbf1caafad3cfdca938a317f')");
                    }

                    @Override
                    public void b(ol db) {
                        sl framework = (sl) db;
                        // Drops only the two data tables, while room_master_table stays.
                        framework.g.execSQL("DROP TABLE IF EXISTS `L10nEntity`");
                        framework.g.execSQL("DROP TABLE IF EXISTS `L10nSupportLanguage`");
                        List<RoomDatabase.b> callbacks = L10nDatabase_Impl.this.h;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                // getClass() on a null entry throws a NullPointerException, so the
                                // callback list must hold no nulls.
                                L10nDatabase_Impl.this.h.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public void c(ol db) {
                        List<RoomDatabase.b> callbacks = L10nDatabase_Impl.this.h;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                L10nDatabase_Impl.this.h.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public void d(ol db) {
                        // The opened database is stored before i runs and before any callback
                        // receives it.
                        L10nDatabase_Impl.this.a = db;
                        L10nDatabase_Impl.this.i(db);
                        List<RoomDatabase.b> callbacks = L10nDatabase_Impl.this.h;
                        if (callbacks != null) {
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                L10nDatabase_Impl.this.h.get(i).a(db);
                            }
                        }
                    }

                    @Override
                    public void e(ol db) {
                    }

                    @Override
                    public void f(ol db) {
                        hl.a(db);
                    }

                    @Override
                    public wk.b g(ol db) {
                        // These expected columns must mirror the CREATE TABLE statement. The
                        // fourth argument follows the PRIMARY KEY order, 1 for key and 2 for
                        // locale, with 0 for the other columns.
                        final HashMap<String, jl.a> columns = new HashMap<>(4);
                        columns.put("key", new jl.a("key", "TEXT", true, 1, null, 1));
                        columns.put("locale", new jl.a("locale", "TEXT", true, 2, null, 1));
                        columns.put("value", new jl.a("value", "TEXT", true, 0, null, 1));
                        columns.put("updated_at", new jl.a("updated_at", "TEXT", true, 0, null, 1));
                        final HashSet<jl.b> foreignKeys = new HashSet<>(0);
                        final HashSet<jl.d> indices = new HashSet<>(0);
                        final jl infoL10nEntity = new jl("L10nEntity", columns, foreignKeys, indices);
                        final jl existingL10nEntity = jl.a(db, "L10nEntity");
                        // A mismatch returns at once, so the second table is checked only when the
                        // first one matches.
                        if (!infoL10nEntity.equals(existingL10nEntity)) {
                            return new wk.b(false, "L10nEntity(fensalix.utils.stl10n.database.L10nEntity).\n"
                                    + " Expected:\n" + infoL10nEntity + "\n"
                                    + " Found:\n" + existingL10nEntity);
                        }
                        final HashMap<String, jl.a> columnsL10nSupportLanguage = new HashMap<>(2);
                        columnsL10nSupportLanguage.put("language", new jl.a("language", "TEXT", true, 1, null, 1));
                        columnsL10nSupportLanguage.put("updated_at", new jl.a("updated_at", "TEXT", true, 0, null, 1));
                        final HashSet<jl.b> foreignKeysL10nSupportLanguage = new HashSet<>(0);
                        final HashSet<jl.d> indicesL10nSupportLanguage = new HashSet<>(0);
                        final jl infoL10nSupportLanguage = new jl("L10nSupportLanguage", columnsL10nSupportLanguage, foreignKeysL10nSupportLanguage, indicesL10nSupportLanguage);
                        final jl existingL10nSupportLanguage = jl.a(db, "L10nSupportLanguage");
                        if (!infoL10nSupportLanguage.equals(existingL10nSupportLanguage)) {
                            return new wk.b(false, "L10nSupportLanguage(fensalix.utils.stl10n.database.L10nSupportLanguage).\n"
                                    + " Expected:\n" + infoL10nSupportLanguage + "\n"
                                    + " Found:\n" + existingL10nSupportLanguage);
                        }
                        return new wk.b(true, null);
                    }
                },
                "974856c7dbf1caafad3cfdca938a317f",
                "f0ef912549701c153961be80a3be8aea");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected here, while a null name is passed on as it is.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory is expected to be the framework one.
        vl factory = (vl) configuration.a;
        return new ul(context, name, openHelper);
    }

    /**
     * The table names listed here must match the tables created in the first callback.
     */
    @Override
    public vk e() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new vk(this, shadowTablesMap, viewTables, "L10nEntity", "L10nSupportLanguage");
    }

    /**
     * Double-checked locking creates only one L10nDao_Impl per database, even when the first calls
     * run at the same time.
     */
    @Override
    public L10nDao l10nDao() {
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
