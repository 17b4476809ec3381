package com.fensalix.waterapp.data.db;

import android.content.Context;
import android.database.SQLException;

import androidx.room.RoomDatabase;

import com.fensalix.waterapp.data.db.entity.CharacterEntity;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.ITag;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.room.RoomSQLiteQuery;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.CharacterCallable;
import app.core.CharacterDao;
import app.core.CharacterDaoImpl;
import app.core.CharacterSkinDao;
import app.core.ChecklistDao;
import app.core.CollectableDao;
import app.core.CollectableDaoApi;
import app.core.LocationDao;
import app.core.RoomLocationDao;
import app.core.SkinDao;
import app.core.TagDao;
import app.core.TagRoomDao;
import app.core.TaskDao;
import app.core.TaskDatabaseMigrations;
import app.core.ThemeCallable;
import app.core.ThemeDao;
import app.core.ThemeDaoImpl;
import app.core.Intrinsics;

import androidx.room.RxRoom;
import androidx.room.Room;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The Room database that contains the Task table
 */
public abstract class WaterDoDatabase extends RoomDatabase {
    /**
     * Shared singleton, volatile so that a thread reading it outside the lock in getInstance sees
     * either null or a fully built database.
     */
    public static volatile WaterDoDatabase instance;
    /**
     * Static holder through which callers reach getInstance; its constructor takes a marker
     * argument and ignores it.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Room generates these DAO getters, and initDatabase casts several of their results to
     * concrete or narrower DAO types, so a getter returning another type would throw
     * ClassCastException there.
     */
    public abstract TaskDao taskDao();
    public abstract CollectableDaoApi collectableDao();
    public abstract TagDao tagDao();
    public abstract ChecklistDao checklistDao();
    public abstract ThemeDao themeDao();
    public abstract LocationDao locationDao();
    public abstract CharacterDao characterDao();
    public abstract SkinDao characterSkinDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {

        }
        /**
         * Returns the process-wide database and builds it at most once, even when several threads
         * call it at the same time.
         */
        public final WaterDoDatabase getInstance(final Context context) {
            if (context == null) {
                Intrinsics.throwParameterIsNullException("context");
                throw null;
            }
            WaterDoDatabase instance;
            instance = WaterDoDatabase.instance;

            // Fast path: once the database is built, no lock is taken.
            if (instance == null) {
                synchronized (this) {
                    // Re-read under the lock, because another thread may have built the database
                    // between the first check and entering the block.
                    instance = WaterDoDatabase.instance;
                    if (instance == null) {
                        // Backed by the file WaterDo.db in the app's database directory.
                        RoomDatabase.Builder<WaterDoDatabase> databaseBuilder = Room.databaseBuilder(context, WaterDoDatabase.class, "WaterDo.db");
                        Migration[] migrations = TaskDatabaseMigrations.ALL_MIGRATIONS;
                        // The builder receives a copy of the shared static migrations array rather
                        // than the array itself.
                        databaseBuilder.addMigrations(Arrays.copyOf(migrations, migrations.length));
                        PragmaCallback callback = new PragmaCallback();
                        databaseBuilder.addCallback(callback);

                        WaterDoDatabase database = databaseBuilder.build();
                        // Assigned only after build returns, so the unlocked fast path never sees
                        // a half-built database.
                        WaterDoDatabase.instance = database;
                        instance = database;
                    }
                }
                Intrinsics.checkNotNullExpressionValue(instance, "synchronized(this) {\n   \u2026ance = it }\n            }");
            }

            return instance;
        }
    }

    /**
     * Assembles the seeding chain but does not run it. Each step reads one table and inserts that
     * table's defaults only if the read returned an empty list, so a table with any rows is left
     * as it is. Because every step is joined with andThen, each one is subscribed only after the
     * previous one completes.
     */
    public final Completable initDatabase(final Context context) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        // The inserts run synchronously inside apply, on whichever thread delivers the list, and
        // apply then returns an already completed Completable.
        Completable locationsCompletable = ((RoomLocationDao) locationDao()).getAllLocations().flatMapCompletable(new Function() {

            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                // Example: a fresh install reads an empty list and inserts every default location,
                // while a later launch reads those rows back and inserts nothing.
                if (t.isEmpty()) {
                    Iterator<LocationEntity> it = LocationEntity.Companion.populateDefaults().iterator();
                    while (it.hasNext()) {
                        LocationEntity data = it.next();
                        ((RoomLocationDao) WaterDoDatabase.this.locationDao()).insertLocation(data);
                    }
                }
                return Completable.complete();
            }
        });

        ThemeDaoImpl themeDaoImpl = (ThemeDaoImpl) themeDao();
        Objects.requireNonNull(themeDaoImpl);
        // The query is acquired with 0 bind arguments when the chain is built, but RxRoom runs it
        // through ThemeCallable only when the Single is subscribed, after the location step has
        // completed.
        RoomSQLiteQuery themeQuery = RoomSQLiteQuery.acquire("SELECT * FROM theme", 0);
        Completable themesCompletable = locationsCompletable.andThen(RxRoom.createSingle(new ThemeCallable(themeDaoImpl, themeQuery))).flatMapCompletable(new Function() {

            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                if (t.isEmpty()) {
                    Iterator<ThemeEntity> it = ThemeEntity.Companion.populateDefaults().iterator();
                    while (it.hasNext()) {
                        ThemeEntity data = it.next();
                        ((ThemeDaoImpl) WaterDoDatabase.this.themeDao()).insertTheme(data);
                    }
                }
                return Completable.complete();
            }
        });

        CharacterDaoImpl characterDaoImpl = (CharacterDaoImpl) characterDao();
        Objects.requireNonNull(characterDaoImpl);
        // Same pattern as the theme step, applied to the character table.
        RoomSQLiteQuery characterQuery = RoomSQLiteQuery.acquire("SELECT * FROM character", 0);
        Completable completable = themesCompletable.andThen(RxRoom.createSingle(new CharacterCallable(characterDaoImpl, characterQuery))).flatMapCompletable(new Function() {

            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                if (t.isEmpty()) {
                    Iterator<CharacterEntity> it = CharacterEntity.Companion.populateDefaults().iterator();
                    while (it.hasNext()) {
                        CharacterEntity data = it.next();
                        ((CharacterDao) WaterDoDatabase.this.characterDao()).insertCharacter(data);
                    }
                }
                return Completable.complete();
            }
        }).andThen(((CharacterSkinDao) characterSkinDao()).getAllCharacterSkins()).flatMapCompletable(new Function() {

            // Character skins are checked and seeded only after the character step completes.
            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                if (t.isEmpty()) {
                    Iterator<CharacterSkinEntity> it = CharacterSkinEntity.Companion.populateDefaults().iterator();
                    while (it.hasNext()) {
                        CharacterSkinEntity data = it.next();
                        ((CharacterSkinDao) WaterDoDatabase.this.characterSkinDao()).insertCharacterSkin(data);
                    }
                }
                return Completable.complete();
            }
        }).andThen(((CollectableDao) collectableDao()).getAll()).flatMapCompletable(new Function() {

            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                if (t.isEmpty()) {
                    Iterator<CollectableEntity> it = CollectableEntity.Companion.populateDefaults().iterator();
                    while (it.hasNext()) {
                        CollectableEntity data = it.next();
                        ((CollectableDao) WaterDoDatabase.this.collectableDao()).insert(data);
                    }
                }
                return Completable.complete();
            }
        }).andThen(((TagRoomDao) tagDao()).loadActiveTags()).flatMapCompletable(new Function() {

            // Only active tags are counted, so a table that holds nothing but inactive tags also
            // receives the three defaults.
            @Override
            public Object apply(Object value) {
                List t = (List) value;
                if (t == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
                if (t.isEmpty()) {
                    TagDao unsetTagDao = WaterDoDatabase.this.tagDao();
                    ITag.Companion tagCompanion = ITag.Companion;
                    // The three defaults go in one at a time, the unset tag first, then personal,
                    // then work. Each is built from context, and this step is the only one in the
                    // chain that uses it.
                    TagEntity unsetTag = tagCompanion.getUnsetTag(context).getEntity();
                    ((TagRoomDao) unsetTagDao).insertTag(unsetTag);
                    TagDao personalTagDao = WaterDoDatabase.this.tagDao();
                    TagEntity personalTag = tagCompanion.createPersonalTag(context).getEntity();
                    ((TagRoomDao) personalTagDao).insertTag(personalTag);
                    TagDao workTagDao = WaterDoDatabase.this.tagDao();
                    TagEntity workTag = tagCompanion.createWorkTag(context).getEntity();
                    ((TagRoomDao) workTagDao).insertTag(workTag);
                }

                return Completable.complete();
            }
        });
        // Trigger creation is the final step and runs after all seeding has finished.
        completable = completable.andThen(new CompletableSource() {

            @Override
            public final void subscribe(CompletableObserver observer) {
                // The CREATE TRIGGER statements carry no IF NOT EXISTS, so once the triggers exist
                // a later run throws. The first failing statement ends createTriggers, and the
                // exception is swallowed here so the chain still completes.
                try {
                    WaterDoDatabase.createTriggers(WaterDoDatabase.this);
                } catch (SQLException e) {
                    // SQL errors while creating the triggers are ignored.
                }
                // Completes even when trigger creation failed, so callers of initialize never see
                // that error.
                observer.onComplete();
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "locationDao.getAllLocati\u2026plete()\n                }");
        return completable;
    }

    /**
     * Installs six triggers through the writable connection. The three update triggers stamp
     * modification times on task, tag and checklist, and the three insert triggers fill in a
     * missing server id.
     */
    public static final void createTriggers(WaterDoDatabase waterDoDatabase) {

        SupportSQLiteOpenHelper openHelper = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper, "openHelper");
        // Fires only when an update left both the modified and sync times unchanged, and then
        // stamps the current time as epoch milliseconds at whole-second precision: if strftime
        // gives 1234 seconds, 1234000 is stored. With recursive triggers off, the trigger's own
        // update does not fire it again.
        openHelper.getWritableDatabase().execSQL("\n            CREATE TRIGGER task_update_trigger\n            AFTER UPDATE ON task FOR EACH ROW\n            WHEN OLD.task_modified_time == NEW.task_modified_time AND OLD.task_sync_time == NEW.task_sync_time\n            BEGIN\n                UPDATE task SET task_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000 \n                WHERE task_id == NEW.task_id;\n            END;\n            ");
        SupportSQLiteOpenHelper openHelper2 = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper2, "openHelper");
        // A tag update first restamps every task that carries the tag, then the tag row itself.
        openHelper2.getWritableDatabase().execSQL("\n            CREATE TRIGGER tag_update_trigger \n            AFTER UPDATE ON tag FOR EACH ROW\n            WHEN OLD.tag_modified_time == NEW.tag_modified_time AND OLD.tag_sync_time == NEW.tag_sync_time\n            BEGIN\n                UPDATE task SET task_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n                WHERE task.task_tag_id = NEW.tag_id;\n                UPDATE tag SET tag_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n                WHERE tag_id == NEW.tag_id;\n            END;\n            ");
        SupportSQLiteOpenHelper openHelper3 = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper3, "openHelper");
        // Same rule as the task update trigger, applied to checklist rows.
        openHelper3.getWritableDatabase().execSQL("\n            CREATE TRIGGER checklist_update_trigger\n            AFTER UPDATE ON checklist FOR EACH ROW\n            WHEN OLD.checklist_modified_time == NEW.checklist_modified_time AND OLD.checklist_sync_time == NEW.checklist_sync_time\n            BEGIN\n                UPDATE checklist SET checklist_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n                WHERE checklist_id == NEW.checklist_id;\n            END;\n        ");
        SupportSQLiteOpenHelper openHelper4 = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper4, "openHelper");
        // A task inserted without a server id gets its local id negated: task_id 7 gets
        // task_server_id -7, so locally created rows are marked by negative server ids.
        openHelper4.getWritableDatabase().execSQL("\n            CREATE TRIGGER task_create_trigger\n            AFTER INSERT ON task FOR EACH ROW\n            WHEN NEW.task_server_id IS NULL\n            BEGIN\n                UPDATE task SET task_server_id = -NEW.task_id\n                WHERE task_id = NEW.task_id;\n            END;");
        SupportSQLiteOpenHelper openHelper5 = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper5, "openHelper");
        // Tags, and checklists below, follow the same negative-id rule.
        openHelper5.getWritableDatabase().execSQL("\n            CREATE TRIGGER tag_create_trigger\n            AFTER INSERT ON tag FOR EACH ROW\n            WHEN NEW.tag_server_id IS NULL\n            BEGIN\n                UPDATE tag SET tag_server_id = -NEW.tag_id\n                WHERE tag_id = NEW.tag_id;\n            END;\n        ");
        SupportSQLiteOpenHelper openHelper6 = waterDoDatabase.getOpenHelper();
        Intrinsics.checkNotNullExpressionValue(openHelper6, "openHelper");
        openHelper6.getWritableDatabase().execSQL("\n            CREATE TRIGGER checklist_create_trigger\n            AFTER INSERT ON checklist FOR EACH ROW\n            WHEN NEW.checklist_server_id IS NULL\n            BEGIN\n                UPDATE checklist SET checklist_server_id = -NEW.checklist_id\n                WHERE checklist_id = NEW.checklist_id;\n            END;\n        ");
    }

    public final Completable initialize(final Context context) {
        CompletableOnSubscribe source = new CompletableOnSubscribe() {

            @Override
            public final void subscribe(CompletableEmitter emitter) {
                WaterDoDatabase.this.getOpenHelper().getWritableDatabase();
                emitter.onComplete();
            }
        };

        Completable ret = Completable.create(source);
        ret = ret.andThen(initDatabase(context));

        Intrinsics.checkNotNullExpressionValue(ret, "Completable.create {\n   \u2026en(initDatabase(context))");
        return ret;

    }
}
