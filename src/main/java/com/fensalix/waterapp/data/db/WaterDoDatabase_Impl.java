/*
 * Builds and opens the app's SQLite database through Room's RoomOpenHelper. It creates eight
 * tables with their indexes and foreign keys, checks an existing file against that same schema,
 * and hands out one lazily built DAO per table. Opening runs through the delegate below: it
 * records the database handle, turns on foreign-key enforcement, starts the invalidation tracker
 * and then notifies the registered callbacks. The table names recur in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a table added
 * or renamed in one place must be changed in all five. Task, checklist and tag rows form one
 * cascade chain; location, character, characterskin, collectable and theme rows form another.
 */
package com.fensalix.waterapp.data.db;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.CharacterDao;
import app.core.CharacterDaoImpl;
import app.core.CharacterSkinDao;
import app.core.ChecklistDao;
import app.core.ChecklistDaoImpl;
import app.core.CollectableDao;
import app.core.CollectableDaoApi;
import app.core.LocationDao;
import app.core.RoomLocationDao;
import app.core.SkinDao;
import app.core.TagDao;
import app.core.TagRoomDao;
import app.core.TaskDao;
import app.core.TaskDaoImpl;
import app.core.ThemeDao;
import app.core.ThemeDaoImpl;

/**
 * Concrete database class whose createOpenHelper and createInvalidationTracker are called by the
 * RoomDatabase base class during setup, before any DAO is used; the DAO getters below build their
 * objects against this instance.
 */
public final class WaterDoDatabase_Impl extends WaterDoDatabase {
    /**
     * Each DAO field stays null until its getter first runs and then holds one shared instance for
     * the life of this database object. The fields are volatile so that a thread reading a
     * non-null value outside the lock in a getter also sees the fully constructed DAO.
     */
    public volatile TaskDao _taskDao;

    public volatile ChecklistDao _checklistDao;

    public volatile TagDao _tagDao;

    public volatile LocationDao _locationDao;

    public volatile CharacterDao _characterDao;

    public volatile SkinDao _characterSkinDao;

    public volatile CollectableDaoApi _collectableDao;

    public volatile ThemeDao _themeDao;

    /**
     * Wraps the schema in a RoomOpenHelper and asks the configured SupportSQLiteOpenHelper factory
     * for a helper that uses it as its callback. The helper then drives createAllTables,
     * migrations, onValidateSchema and onOpen at the right moments.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's argument is the schema version that the helper compares with the version
        // stored in the file to decide whether migrations must run. It must rise whenever the
        // table definitions below change.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every id column is AUTOINCREMENT, so SQLite never reuses an id, even one freed
                // by deleting the newest row. Deleting a tag cascades to its tasks, and through
                // the checklist key below to their checklist rows. Updating a tag_id, for example
                // from 3 to 7, rewrites task_tag_id from 3 to 7 in the matching tasks instead of
                // failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_server_id` INTEGER, `task_title` TEXT NOT NULL, `task_importance` INTEGER NOT NULL, `task_memo` TEXT NOT NULL, `task_tag_id` INTEGER NOT NULL, `task_due_at` INTEGER, `task_snooze_to` INTEGER, `task_repeating_pattern` INTEGER NOT NULL, `task_ignore_expired` INTEGER NOT NULL, `task_location_trigger_state` TEXT NOT NULL, `task_location_trigger_radius` INTEGER, `task_location_trigger_latitude` REAL, `task_location_trigger_longitude` REAL, `task_series_id` TEXT NOT NULL, `task_sequence_num` INTEGER NOT NULL, `task_is_remind_enabled` INTEGER NOT NULL, `task_is_restored` INTEGER NOT NULL, `task_created_at` INTEGER NOT NULL, `task_done_at` INTEGER, `task_done_date` INTEGER, `task_modified_time` INTEGER NOT NULL, `task_is_deleted` INTEGER NOT NULL, `task_sync_time` INTEGER NOT NULL, FOREIGN KEY(`task_tag_id`) REFERENCES `tag`(`tag_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // This index lets cascades from tag and lookups by tag find tasks without scanning
                // the whole task table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_task_tag_id` ON `task` (`task_tag_id`)");
                // A UNIQUE index in SQLite still allows any number of NULLs. Many rows with no
                // task_server_id can therefore coexist, but two rows with the same non-null value,
                // such as 55, make the second insert fail.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_task_task_server_id` ON `task` (`task_server_id`)");
                // A checklist row belongs to exactly one task, because checklist_task_id is NOT
                // NULL. Deleting that task removes the row, and changing its task_id carries over
                // to checklist_task_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `checklist` (`checklist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `checklist_server_id` INTEGER, `checklist_task_id` INTEGER NOT NULL, `checklist_is_checked` INTEGER NOT NULL, `checklist_title` TEXT NOT NULL, `checklist_sort_index` INTEGER NOT NULL, `checklist_modified_time` INTEGER NOT NULL, `checklist_is_deleted` INTEGER NOT NULL, `checklist_sync_time` INTEGER NOT NULL, FOREIGN KEY(`checklist_task_id`) REFERENCES `task`(`task_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_checklist_checklist_task_id` ON `checklist` (`checklist_task_id`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_checklist_checklist_server_id` ON `checklist` (`checklist_server_id`)");
                // tag_id is declared without NOT NULL, unlike the other id columns. The validation
                // entry for tag_id below must say the same, or opening an upgraded file fails the
                // schema check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag_server_id` INTEGER, `tag_name` TEXT NOT NULL, `tag_color_id` INTEGER NOT NULL, `tag_is_deleted` INTEGER NOT NULL, `tag_modified_time` INTEGER NOT NULL, `tag_sync_time` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tag_tag_server_id` ON `tag` (`tag_server_id`)");
                // Location rows use a caller-supplied location_gid as their key, with no
                // AUTOINCREMENT, so an insert must carry the id itself. The three colour columns
                // are the only nullable ones.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`location_gid` INTEGER NOT NULL, `location_is_premium_required` INTEGER NOT NULL, `location_is_unlocked` INTEGER NOT NULL, `location_is_seen` INTEGER NOT NULL, `location_prefix` TEXT NOT NULL, `location_image_scale` INTEGER NOT NULL, `location_banner_color` TEXT, `location_banner_background_color` TEXT, `location_collectable_background_color` TEXT, PRIMARY KEY(`location_gid`))");
                // Deleting a location deletes its characters. With ON UPDATE NO ACTION, changing a
                // location_gid that characters still point to fails when the statement ends
                // instead of propagating.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `character` (`character_gid` INTEGER NOT NULL, `character_location_gid` INTEGER NOT NULL, `character_prefix` TEXT NOT NULL, PRIMARY KEY(`character_gid`), FOREIGN KEY(`character_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_character_character_location_gid` ON `character` (`character_location_gid`)");
                // Skins hang off characters, so deleting a location removes its characters and,
                // through this key, their skins as well: two cascade steps.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `characterskin` (`characterskin_gid` INTEGER NOT NULL, `characterskin_prefix` TEXT NOT NULL, `characterskin_character_gid` INTEGER NOT NULL, `characterskin_is_seen` INTEGER NOT NULL, `characterskin_is_unlocked` INTEGER NOT NULL, `characterskin_is_default` INTEGER NOT NULL, `characterskin_price` INTEGER NOT NULL, PRIMARY KEY(`characterskin_gid`), FOREIGN KEY(`characterskin_character_gid`) REFERENCES `character`(`character_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_characterskin_characterskin_character_gid` ON `characterskin` (`characterskin_character_gid`)");
                // Collectables depend on location in the same way as characters do: they are
                // removed with their location, and the location's key cannot be changed while they
                // refer to it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `collectable` (`collectable_gid` INTEGER NOT NULL, `collectable_location_gid` INTEGER NOT NULL, `collectable_prefix` TEXT NOT NULL, `collectable_is_unlocked` INTEGER NOT NULL, `collectable_is_seen` INTEGER NOT NULL, `collectable_price` INTEGER NOT NULL, PRIMARY KEY(`collectable_gid`), FOREIGN KEY(`collectable_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_collectable_collectable_location_gid` ON `collectable` (`collectable_location_gid`)");
                // Themes follow the same rules as collectables: they are removed with their
                // location, and the location's key cannot be changed while they refer to it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`theme_gid` INTEGER NOT NULL, `theme_location_gid` INTEGER NOT NULL, `theme_is_default` INTEGER NOT NULL, `theme_is_unlocked` INTEGER NOT NULL, `theme_prefix` TEXT NOT NULL, `theme_image_scale` INTEGER NOT NULL, PRIMARY KEY(`theme_gid`), FOREIGN KEY(`theme_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_theme_location_gid` ON `theme` (`theme_location_gid`)");
                // Room keeps its own bookkeeping table, holding a single row at id 42 that stores
                // the schema's identity hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This string must be identical to the first hash string passed to RoomOpenHelper
                // after the delegate. The helper compares the stored value with that argument when
                // it opens the file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd6105abe592d11c66023bf81232fd7c')");
            }

            // Drops every app table but leaves room_master_table in place. RoomOpenHelper calls
            // this when it rebuilds the file destructively instead of migrating, and then
            // recreates the tables through createAllTables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The task table is dropped before checklist and tag. Because foreign keys are on
                // for open connections, dropping a table first deletes its rows, and those deletes
                // fire the cascades declared above.
                _db.execSQL("DROP TABLE IF EXISTS `task`");
                _db.execSQL("DROP TABLE IF EXISTS `checklist`");
                _db.execSQL("DROP TABLE IF EXISTS `tag`");
                _db.execSQL("DROP TABLE IF EXISTS `location`");
                _db.execSQL("DROP TABLE IF EXISTS `character`");
                _db.execSQL("DROP TABLE IF EXISTS `characterskin`");
                _db.execSQL("DROP TABLE IF EXISTS `collectable`");
                _db.execSQL("DROP TABLE IF EXISTS `theme`");
                if (WaterDoDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = WaterDoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(WaterDoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (WaterDoDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = WaterDoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(WaterDoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Runs on each open, after any creation or migration. Each step depends on the one
            // before it.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the handle first means base-class methods that read mDatabase work
                // inside the later steps and the callbacks.
                WaterDoDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the change-tracking state on this connection, so that writes to the
                // tables listed in createInvalidationTracker can be reported to observers.
                WaterDoDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // User callbacks run last, so they see a database with keys enforced and tracking
                // already active.
                if (WaterDoDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = WaterDoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WaterDoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes Room's full-text-search sync triggers before a migration runs. No table here
            // is an FTS table: the shadow-table map in createInvalidationTracker is empty.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds in the file. The checks run in a fixed order and stop at the
            // first mismatch, so the message names only that table. For example, a migration that
            // left out index_task_task_server_id fails on task, and checklist onward are never
            // checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map capacity matches the column count, 24 for task. A column missing here,
                // or one added to the CREATE statement but not here, makes the two TableInfo
                // objects unequal.
                final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(24);
                // The arguments are the column name, its declared type, whether it is NOT NULL,
                // and its position in the primary key: 1 for the single key column and 0 for all
                // others.
                _columnsTask.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1, null, 1));
                _columnsTask.put("task_server_id", new TableInfo.Column("task_server_id", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_title", new TableInfo.Column("task_title", "TEXT", true, 0, null, 1));
                _columnsTask.put("task_importance", new TableInfo.Column("task_importance", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_memo", new TableInfo.Column("task_memo", "TEXT", true, 0, null, 1));
                _columnsTask.put("task_tag_id", new TableInfo.Column("task_tag_id", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_due_at", new TableInfo.Column("task_due_at", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_snooze_to", new TableInfo.Column("task_snooze_to", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_repeating_pattern", new TableInfo.Column("task_repeating_pattern", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_ignore_expired", new TableInfo.Column("task_ignore_expired", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_location_trigger_state", new TableInfo.Column("task_location_trigger_state", "TEXT", true, 0, null, 1));
                _columnsTask.put("task_location_trigger_radius", new TableInfo.Column("task_location_trigger_radius", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_location_trigger_latitude", new TableInfo.Column("task_location_trigger_latitude", "REAL", false, 0, null, 1));
                _columnsTask.put("task_location_trigger_longitude", new TableInfo.Column("task_location_trigger_longitude", "REAL", false, 0, null, 1));
                _columnsTask.put("task_series_id", new TableInfo.Column("task_series_id", "TEXT", true, 0, null, 1));
                _columnsTask.put("task_sequence_num", new TableInfo.Column("task_sequence_num", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_is_remind_enabled", new TableInfo.Column("task_is_remind_enabled", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_is_restored", new TableInfo.Column("task_is_restored", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_created_at", new TableInfo.Column("task_created_at", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_done_at", new TableInfo.Column("task_done_at", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_done_date", new TableInfo.Column("task_done_date", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_modified_time", new TableInfo.Column("task_modified_time", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_is_deleted", new TableInfo.Column("task_is_deleted", "INTEGER", true, 0, null, 1));
                _columnsTask.put("task_sync_time", new TableInfo.Column("task_sync_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(1);
                // The first action is ON DELETE and the second is ON UPDATE. Both are CASCADE for
                // task to tag, matching the CREATE statement.
                _foreignKeysTask.add(new TableInfo.ForeignKey("tag", "CASCADE", "CASCADE", Arrays.asList("task_tag_id"), Arrays.asList("tag_id")));
                final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(2);
                _indicesTask.add(new TableInfo.Index("index_task_task_tag_id", false, Arrays.asList("task_tag_id")));
                // The boolean marks the index as UNIQUE. It has to match the UNIQUE keyword in
                // createAllTables, or validation fails.
                _indicesTask.add(new TableInfo.Index("index_task_task_server_id", true, Arrays.asList("task_server_id")));
                final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
                final TableInfo _existingTask = TableInfo.read(_db, "task");
                // On a mismatch the helper receives false together with the expected and the found
                // layouts. Printing both shows which column, key or index differs.
                if (!_infoTask.equals(_existingTask)) {
                    return new RoomOpenHelper.ValidationResult(false, "task(com.fensalix.waterapp.data.db.entity.TaskEntity).\n"
                            + " Expected:\n" + _infoTask + "\n"
                            + " Found:\n" + _existingTask);
                }
                final HashMap<String, TableInfo.Column> _columnsChecklist = new HashMap<String, TableInfo.Column>(9);
                _columnsChecklist.put("checklist_id", new TableInfo.Column("checklist_id", "INTEGER", true, 1, null, 1));
                _columnsChecklist.put("checklist_server_id", new TableInfo.Column("checklist_server_id", "INTEGER", false, 0, null, 1));
                _columnsChecklist.put("checklist_task_id", new TableInfo.Column("checklist_task_id", "INTEGER", true, 0, null, 1));
                _columnsChecklist.put("checklist_is_checked", new TableInfo.Column("checklist_is_checked", "INTEGER", true, 0, null, 1));
                _columnsChecklist.put("checklist_title", new TableInfo.Column("checklist_title", "TEXT", true, 0, null, 1));
                _columnsChecklist.put("checklist_sort_index", new TableInfo.Column("checklist_sort_index", "INTEGER", true, 0, null, 1));
                _columnsChecklist.put("checklist_modified_time", new TableInfo.Column("checklist_modified_time", "INTEGER", true, 0, null, 1));
                _columnsChecklist.put("checklist_is_deleted", new TableInfo.Column("checklist_is_deleted", "INTEGER", true, 0, null, 1));
                _columnsChecklist.put("checklist_sync_time", new TableInfo.Column("checklist_sync_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChecklist = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysChecklist.add(new TableInfo.ForeignKey("task", "CASCADE", "CASCADE", Arrays.asList("checklist_task_id"), Arrays.asList("task_id")));
                final HashSet<TableInfo.Index> _indicesChecklist = new HashSet<TableInfo.Index>(2);
                _indicesChecklist.add(new TableInfo.Index("index_checklist_checklist_task_id", false, Arrays.asList("checklist_task_id")));
                _indicesChecklist.add(new TableInfo.Index("index_checklist_checklist_server_id", true, Arrays.asList("checklist_server_id")));
                final TableInfo _infoChecklist = new TableInfo("checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
                final TableInfo _existingChecklist = TableInfo.read(_db, "checklist");
                if (!_infoChecklist.equals(_existingChecklist)) {
                    return new RoomOpenHelper.ValidationResult(false, "checklist(com.fensalix.waterapp.data.db.entity.ChecklistEntity).\n"
                            + " Expected:\n" + _infoChecklist + "\n"
                            + " Found:\n" + _existingChecklist);
                }
                final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(7);
                // The NOT NULL flag is false here, matching the tag_id definition in
                // createAllTables, which lacks NOT NULL.
                _columnsTag.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", false, 1, null, 1));
                _columnsTag.put("tag_server_id", new TableInfo.Column("tag_server_id", "INTEGER", false, 0, null, 1));
                _columnsTag.put("tag_name", new TableInfo.Column("tag_name", "TEXT", true, 0, null, 1));
                _columnsTag.put("tag_color_id", new TableInfo.Column("tag_color_id", "INTEGER", true, 0, null, 1));
                _columnsTag.put("tag_is_deleted", new TableInfo.Column("tag_is_deleted", "INTEGER", true, 0, null, 1));
                _columnsTag.put("tag_modified_time", new TableInfo.Column("tag_modified_time", "INTEGER", true, 0, null, 1));
                _columnsTag.put("tag_sync_time", new TableInfo.Column("tag_sync_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
                _indicesTag.add(new TableInfo.Index("index_tag_tag_server_id", true, Arrays.asList("tag_server_id")));
                final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
                final TableInfo _existingTag = TableInfo.read(_db, "tag");
                if (!_infoTag.equals(_existingTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag(com.fensalix.waterapp.data.db.entity.TagEntity).\n"
                            + " Expected:\n" + _infoTag + "\n"
                            + " Found:\n" + _existingTag);
                }
                final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(9);
                _columnsLocation.put("location_gid", new TableInfo.Column("location_gid", "INTEGER", true, 1, null, 1));
                _columnsLocation.put("location_is_premium_required", new TableInfo.Column("location_is_premium_required", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("location_is_unlocked", new TableInfo.Column("location_is_unlocked", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("location_is_seen", new TableInfo.Column("location_is_seen", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("location_prefix", new TableInfo.Column("location_prefix", "TEXT", true, 0, null, 1));
                _columnsLocation.put("location_image_scale", new TableInfo.Column("location_image_scale", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("location_banner_color", new TableInfo.Column("location_banner_color", "TEXT", false, 0, null, 1));
                _columnsLocation.put("location_banner_background_color", new TableInfo.Column("location_banner_background_color", "TEXT", false, 0, null, 1));
                _columnsLocation.put("location_collectable_background_color", new TableInfo.Column("location_collectable_background_color", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
                // Location has neither foreign keys nor indexes, so both sets are empty and the
                // table read from the file must also have none.
                final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
                final TableInfo _existingLocation = TableInfo.read(_db, "location");
                if (!_infoLocation.equals(_existingLocation)) {
                    return new RoomOpenHelper.ValidationResult(false, "location(com.fensalix.waterapp.data.db.entity.LocationEntity).\n"
                            + " Expected:\n" + _infoLocation + "\n"
                            + " Found:\n" + _existingLocation);
                }
                final HashMap<String, TableInfo.Column> _columnsCharacter = new HashMap<String, TableInfo.Column>(3);
                _columnsCharacter.put("character_gid", new TableInfo.Column("character_gid", "INTEGER", true, 1, null, 1));
                _columnsCharacter.put("character_location_gid", new TableInfo.Column("character_location_gid", "INTEGER", true, 0, null, 1));
                _columnsCharacter.put("character_prefix", new TableInfo.Column("character_prefix", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCharacter = new HashSet<TableInfo.ForeignKey>(1);
                // The argument order is ON DELETE, then ON UPDATE: CASCADE on delete and NO ACTION
                // on update, matching the character CREATE statement.
                _foreignKeysCharacter.add(new TableInfo.ForeignKey("location", "CASCADE", "NO ACTION", Arrays.asList("character_location_gid"), Arrays.asList("location_gid")));
                final HashSet<TableInfo.Index> _indicesCharacter = new HashSet<TableInfo.Index>(1);
                _indicesCharacter.add(new TableInfo.Index("index_character_character_location_gid", false, Arrays.asList("character_location_gid")));
                final TableInfo _infoCharacter = new TableInfo("character", _columnsCharacter, _foreignKeysCharacter, _indicesCharacter);
                final TableInfo _existingCharacter = TableInfo.read(_db, "character");
                if (!_infoCharacter.equals(_existingCharacter)) {
                    return new RoomOpenHelper.ValidationResult(false, "character(com.fensalix.waterapp.data.db.entity.CharacterEntity).\n"
                            + " Expected:\n" + _infoCharacter + "\n"
                            + " Found:\n" + _existingCharacter);
                }
                final HashMap<String, TableInfo.Column> _columnsCharacterSkin = new HashMap<String, TableInfo.Column>(7);
                _columnsCharacterSkin.put("characterskin_gid", new TableInfo.Column("characterskin_gid", "INTEGER", true, 1, null, 1));
                _columnsCharacterSkin.put("characterskin_prefix", new TableInfo.Column("characterskin_prefix", "TEXT", true, 0, null, 1));
                _columnsCharacterSkin.put("characterskin_character_gid", new TableInfo.Column("characterskin_character_gid", "INTEGER", true, 0, null, 1));
                _columnsCharacterSkin.put("characterskin_is_seen", new TableInfo.Column("characterskin_is_seen", "INTEGER", true, 0, null, 1));
                _columnsCharacterSkin.put("characterskin_is_unlocked", new TableInfo.Column("characterskin_is_unlocked", "INTEGER", true, 0, null, 1));
                _columnsCharacterSkin.put("characterskin_is_default", new TableInfo.Column("characterskin_is_default", "INTEGER", true, 0, null, 1));
                _columnsCharacterSkin.put("characterskin_price", new TableInfo.Column("characterskin_price", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCharacterSkin = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCharacterSkin.add(new TableInfo.ForeignKey("character", "CASCADE", "NO ACTION", Arrays.asList("characterskin_character_gid"), Arrays.asList("character_gid")));
                final HashSet<TableInfo.Index> _indicesCharacterSkin = new HashSet<TableInfo.Index>(1);
                _indicesCharacterSkin.add(new TableInfo.Index("index_characterskin_characterskin_character_gid", false, Arrays.asList("characterskin_character_gid")));
                final TableInfo _infoCharacterSkin = new TableInfo("characterskin", _columnsCharacterSkin, _foreignKeysCharacterSkin, _indicesCharacterSkin);
                final TableInfo _existingCharacterSkin = TableInfo.read(_db, "characterskin");
                if (!_infoCharacterSkin.equals(_existingCharacterSkin)) {
                    return new RoomOpenHelper.ValidationResult(false, "characterskin(com.fensalix.waterapp.data.db.entity.CharacterSkinEntity).\n"
                            + " Expected:\n" + _infoCharacterSkin + "\n"
                            + " Found:\n" + _existingCharacterSkin);
                }
                final HashMap<String, TableInfo.Column> _columnsCollectable = new HashMap<String, TableInfo.Column>(6);
                _columnsCollectable.put("collectable_gid", new TableInfo.Column("collectable_gid", "INTEGER", true, 1, null, 1));
                _columnsCollectable.put("collectable_location_gid", new TableInfo.Column("collectable_location_gid", "INTEGER", true, 0, null, 1));
                _columnsCollectable.put("collectable_prefix", new TableInfo.Column("collectable_prefix", "TEXT", true, 0, null, 1));
                _columnsCollectable.put("collectable_is_unlocked", new TableInfo.Column("collectable_is_unlocked", "INTEGER", true, 0, null, 1));
                _columnsCollectable.put("collectable_is_seen", new TableInfo.Column("collectable_is_seen", "INTEGER", true, 0, null, 1));
                _columnsCollectable.put("collectable_price", new TableInfo.Column("collectable_price", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCollectable = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCollectable.add(new TableInfo.ForeignKey("location", "CASCADE", "NO ACTION", Arrays.asList("collectable_location_gid"), Arrays.asList("location_gid")));
                final HashSet<TableInfo.Index> _indicesCollectable = new HashSet<TableInfo.Index>(1);
                _indicesCollectable.add(new TableInfo.Index("index_collectable_collectable_location_gid", false, Arrays.asList("collectable_location_gid")));
                final TableInfo _infoCollectable = new TableInfo("collectable", _columnsCollectable, _foreignKeysCollectable, _indicesCollectable);
                final TableInfo _existingCollectable = TableInfo.read(_db, "collectable");
                if (!_infoCollectable.equals(_existingCollectable)) {
                    return new RoomOpenHelper.ValidationResult(false, "collectable(com.fensalix.waterapp.data.db.entity.CollectableEntity).\n"
                            + " Expected:\n" + _infoCollectable + "\n"
                            + " Found:\n" + _existingCollectable);
                }
                final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(6);
                _columnsTheme.put("theme_gid", new TableInfo.Column("theme_gid", "INTEGER", true, 1, null, 1));
                _columnsTheme.put("theme_location_gid", new TableInfo.Column("theme_location_gid", "INTEGER", true, 0, null, 1));
                _columnsTheme.put("theme_is_default", new TableInfo.Column("theme_is_default", "INTEGER", true, 0, null, 1));
                _columnsTheme.put("theme_is_unlocked", new TableInfo.Column("theme_is_unlocked", "INTEGER", true, 0, null, 1));
                _columnsTheme.put("theme_prefix", new TableInfo.Column("theme_prefix", "TEXT", true, 0, null, 1));
                _columnsTheme.put("theme_image_scale", new TableInfo.Column("theme_image_scale", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTheme.add(new TableInfo.ForeignKey("location", "CASCADE", "NO ACTION", Arrays.asList("theme_location_gid"), Arrays.asList("location_gid")));
                final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(1);
                _indicesTheme.add(new TableInfo.Index("index_theme_theme_location_gid", false, Arrays.asList("theme_location_gid")));
                final TableInfo _infoTheme = new TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
                final TableInfo _existingTheme = TableInfo.read(_db, "theme");
                if (!_infoTheme.equals(_existingTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "theme(com.fensalix.waterapp.data.db.entity.ThemeEntity).\n"
                            + " Expected:\n" + _infoTheme + "\n"
                            + " Found:\n" + _existingTheme);
                }
                // Reached only when all eight tables match. A true result with no message lets the
                // open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "cd6105abe592d11c66023bf81232fd7c", "bf88d743fe9dd1eb972ae3a131e42dd9");
        // config.name may be null. The helper factory then opens an in-memory database instead of
        // a file.
        final Context _context = config.context;
        final String _name = config.name;
        // The context is checked before it is passed to Configuration.builder, so a configuration
        // without a context fails here with a clear message.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Factory _factory = config.sqliteOpenHelperFactory;
        // The factory from the configuration decides which SQLite implementation backs the helper.
        // This class supplies only the name and the RoomOpenHelper callback.
        return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
    }

    /**
     * The tracker watches exactly the eight tables named here. A query on a table left out of this
     * list would not be refreshed when that table changes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views that would
        // need mapping back to base tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task","checklist","tag","location","character","characterskin","collectable","theme");
    }

    /**
     * Empties every app table in one transaction, then compacts the file. Table structure and
     * room_master_table are left intact.
     */
    @Override
    public void clearAllTables() {
        // Called on the main thread, this throws unless the configuration allows main-thread
        // queries, since the deletes and VACUUM can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        final boolean _supportsDeferForeignKeys = true;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // All the deletes share one transaction, so a failure part way rolls back and leaves
            // every table as it was.
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Deleting task first also cascades to checklist rows, and the location delete further
            // down cascades to character, characterskin, collectable and theme. The later deletes
            // on those tables find few or no rows.
            _db.execSQL("DELETE FROM `task`");
            _db.execSQL("DELETE FROM `checklist`");
            _db.execSQL("DELETE FROM `tag`");
            _db.execSQL("DELETE FROM `location`");
            _db.execSQL("DELETE FROM `character`");
            _db.execSQL("DELETE FROM `characterskin`");
            _db.execSQL("DELETE FROM `collectable`");
            _db.execSQL("DELETE FROM `theme`");
            // Without this mark, endTransaction in the finally block rolls back every delete.
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws, so the transaction is always closed before the
            // checkpoint and VACUUM below.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint copies the logged changes into the main file before VACUUM
            // rewrites it. The returned cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) _db.execSQL("VACUUM");
        }
    }

    /**
     * Each DAO getter uses double-checked locking. The first read avoids the lock once the field
     * is set, and the second check inside synchronized(this) stops two threads from each building
     * a DAO.
     */
    @Override
    public CharacterDao characterDao() {
        if (_characterDao != null) {
            return _characterDao;
        } else {
            // All getters lock on the same object, so creating one DAO briefly blocks first-time
            // creation of the others.
            synchronized(this) {
                if(_characterDao == null) {
                    _characterDao = new CharacterDaoImpl(this);
                }
                return _characterDao;
            }
        }
    }

    /**
     * The field is typed SkinDao but is filled with a CharacterSkinDao built from this database.
     */
    @Override
    public SkinDao characterSkinDao() {
        if (_characterSkinDao != null) {
            return _characterSkinDao;
        } else {
            synchronized(this) {
                if(_characterSkinDao == null) {
                    _characterSkinDao = new CharacterSkinDao(this);
                }
                return _characterSkinDao;
            }
        }
    }

    @Override
    public ChecklistDao checklistDao() {
        if (_checklistDao != null) {
            return _checklistDao;
        } else {
            synchronized(this) {
                if(_checklistDao == null) {
                    _checklistDao = new ChecklistDaoImpl(this);
                }
                return _checklistDao;
            }
        }
    }

    /**
     * The field is typed CollectableDaoApi and receives a CollectableDao built from this database
     * on the first call.
     */
    @Override
    public CollectableDaoApi collectableDao() {
        if (_collectableDao != null) {
            return _collectableDao;
        } else {
            synchronized(this) {
                if(_collectableDao == null) {
                    _collectableDao = new CollectableDao(this);
                }
                return _collectableDao;
            }
        }
    }

    /**
     * The field is typed LocationDao and is filled with a RoomLocationDao on the first call; later
     * calls return that same object.
     */
    @Override
    public LocationDao locationDao() {
        if (_locationDao != null) {
            return _locationDao;
        } else {
            synchronized(this) {
                if(_locationDao == null) {
                    _locationDao = new RoomLocationDao(this);
                }
                return _locationDao;
            }
        }
    }

    /**
     * Returns the shared TagRoomDao, creating it under the lock only when _tagDao is still null.
     */
    @Override
    public TagDao tagDao() {
        if (_tagDao != null) {
            return _tagDao;
        } else {
            synchronized(this) {
                if(_tagDao == null) {
                    _tagDao = new TagRoomDao(this);
                }
                return _tagDao;
            }
        }
    }

    /**
     * Returns the shared TaskDaoImpl, creating it on the first call with the same locking as the
     * other getters.
     */
    @Override
    public TaskDao taskDao() {
        if (_taskDao != null) {
            return _taskDao;
        } else {
            synchronized(this) {
                if(_taskDao == null) {
                    _taskDao = new TaskDaoImpl(this);
                }
                return _taskDao;
            }
        }
    }

    /**
     * Returns the shared ThemeDaoImpl, creating it on the first call with the same locking as the
     * other getters.
     */
    @Override
    public ThemeDao themeDao() {
        if (_themeDao != null) {
            return _themeDao;
        } else {
            synchronized(this) {
                if(_themeDao == null) {
                    _themeDao = new ThemeDaoImpl(this);
                }
                return _themeDao;
            }
        }
    }
}
