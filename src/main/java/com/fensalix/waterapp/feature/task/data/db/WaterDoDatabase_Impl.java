/*
 * Defines the SQLite schema behind WaterDoDatabase (tasks, their checklist rows, tags, daily
 * review events, search hints and two FTS4 indexes kept in step by triggers) and hands out the DAO
 * objects that work on it. The method f wraps an anonymous callback object, whose methods hold the
 * create, drop, trigger and schema-check statements, into the value it returns. The same table
 * knowledge is repeated in several places: the CREATE statements in a, the DROP list in b, the
 * expected descriptions in g, the table list in e and the DELETE list in d. A table or column
 * change therefore has to be made in every one of them. DAO instances are built lazily, at most
 * one per database object, and cached in volatile fields.
 */
package com.fensalix.waterapp.feature.task.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.e;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.SearchHintDao_Impl;
import app.ChecklistSearchDao;
import app.DailyReviewEventDao;
import app.ChecklistDao;
import app.ChecklistDao_Impl;
import o.df2;
import app.ChecklistSearchDao_Impl;
import app.TagDao;
import app.TagDao_Impl;
import o.il;
import o.jw1;
import o.kw5;
import o.lf0;
import o.mt5;
import o.nt5;
import app.SyncDao;
import app.SearchDao;
import o.po0;
import o.pw1;
import app.SearchDao_Impl;
import app.DailyReviewEventDao_Impl;
import app.SyncDao_Impl;
import app.TaskDao;
import app.TaskDao_Impl;
import app.WaterDoMigration1;
import app.TaskFtsDao;
import app.WaterDoMigration2;
import app.TaskFtsDao_Impl;
import app.WaterDoMigration3;
import app.SearchHintDao;
import o.vj3;

public final class WaterDoDatabase_Impl extends WaterDoDatabase {
  /**
   * Each of these nine fields caches the DAO built by its accessor further down. It stays null
   * until that accessor's first call and is volatile, so the unlocked first read in the accessor
   * sees either null or a fully constructed instance.
   */
  public volatile TaskDao_Impl _taskDao;

  public volatile ChecklistDao_Impl _checklistDao;

  public volatile TagDao_Impl _tagDao;

  public volatile DailyReviewEventDao_Impl _dailyReviewEventDao;

  public volatile SearchHintDao_Impl _searchHintDao;

  public volatile TaskFtsDao_Impl _taskFtsDao;

  public volatile SearchDao_Impl _searchDao;

  public volatile ChecklistSearchDao_Impl _checklistSearchDao;

  public volatile SyncDao_Impl _syncDao;

  /**
   * Builds the open helper for this schema. A null context in the configuration fails with
   * IllegalArgumentException before any helper is requested.
   */
  @Override
  public final nt5 f(androidx.room.a config) {
    // The first string passed after the anonymous object is the same value inserted into
    // room_master_table at the end of a, so the two copies have to stay equal.
    final e _openHelper = new e(config, new e.a(25) {
      // Runs the statements that create all seven tables with their indices, the eight FTS sync
      // triggers and room_master_table. Every statement uses IF NOT EXISTS, so rerunning it leaves
      // existing objects untouched.
      @Override
      public final void a(jw1 _db) {
        // The foreign key uses ON DELETE SET NULL: deleting tag 5 leaves tasks that pointed at it
        // with a NULL task_tag_id. ON UPDATE CASCADE means that renumbering tag_id 5 to 9 rewrites
        // those tasks to 9. The unique index on task_server_id still accepts many rows whose
        // server id is NULL, because SQLite treats NULLs as distinct.
        lf0.b(_db, "CREATE TABLE IF NOT EXISTS `task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_server_id` INTEGER, `task_title` TEXT NOT NULL, `task_memo` TEXT NOT NULL, `task_tag_id` INTEGER, `task_due_at` INTEGER, `task_snooze_to` INTEGER, `task_repeating_pattern` INTEGER NOT NULL, `task_ignore_expired` INTEGER NOT NULL, `task_series_id` TEXT NOT NULL, `task_sequence_num` INTEGER NOT NULL, `task_repeating_rule_modified_at` INTEGER, `task_is_remind_enabled` INTEGER NOT NULL, `task_is_restored` INTEGER NOT NULL, `task_created_at` INTEGER NOT NULL, `task_done_at` INTEGER, `task_done_date` INTEGER, `task_modified_time` INTEGER NOT NULL, `task_is_deleted` INTEGER NOT NULL, `task_sync_time` INTEGER NOT NULL, `task_reorder_token_for_tag` TEXT, `task_reorder_token_for_date` TEXT, FOREIGN KEY(`task_tag_id`) REFERENCES `tag`(`tag_id`) ON UPDATE CASCADE ON DELETE SET NULL )", "CREATE INDEX IF NOT EXISTS `index_task_task_tag_id` ON `task` (`task_tag_id`)", "CREATE INDEX IF NOT EXISTS `index_task_task_done_at` ON `task` (`task_done_at`)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_task_task_server_id` ON `task` (`task_server_id`)");
        // Deleting task 3 also deletes every checklist row whose checklist_task_id is 3 (ON DELETE
        // CASCADE). The task table can name tag before tag exists, because SQLite resolves a
        // foreign key target only when the key is enforced.
        lf0.b(_db, "CREATE TABLE IF NOT EXISTS `checklist` (`checklist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `checklist_server_id` INTEGER, `checklist_task_id` INTEGER NOT NULL, `checklist_is_checked` INTEGER NOT NULL, `checklist_title` TEXT NOT NULL, `checklist_sort_index` INTEGER NOT NULL, `checklist_modified_time` INTEGER NOT NULL, `checklist_is_deleted` INTEGER NOT NULL, `checklist_sync_time` INTEGER NOT NULL, FOREIGN KEY(`checklist_task_id`) REFERENCES `task`(`task_id`) ON UPDATE CASCADE ON DELETE CASCADE )", "CREATE INDEX IF NOT EXISTS `index_checklist_checklist_task_id` ON `checklist` (`checklist_task_id`)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_checklist_checklist_server_id` ON `checklist` (`checklist_server_id`)", "CREATE TABLE IF NOT EXISTS `tag` (`tag_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag_server_id` INTEGER, `tag_name` TEXT NOT NULL, `tag_color_id` INTEGER NOT NULL, `tag_is_deleted` INTEGER NOT NULL, `tag_modified_time` INTEGER NOT NULL, `tag_sync_time` INTEGER NOT NULL, `tag_reorder_token` TEXT)");
        // daily_review_event is keyed by date, so a second row for the same date conflicts, and
        // search_hint likewise refuses duplicate keywords. task_fts is an external-content FTS4
        // table over task. The icu tokenizer has to be available in the SQLite build, or creating
        // the table fails.
        lf0.b(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tag_tag_server_id` ON `tag` (`tag_server_id`)", "CREATE TABLE IF NOT EXISTS `daily_review_event` (`date` INTEGER NOT NULL, `event_type` TEXT NOT NULL, PRIMARY KEY(`date`))", "CREATE TABLE IF NOT EXISTS `search_hint` (`search_hint_keyword` TEXT NOT NULL, PRIMARY KEY(`search_hint_keyword`))", "CREATE VIRTUAL TABLE IF NOT EXISTS `task_fts` USING FTS4(`task_title` TEXT NOT NULL, `task_memo` TEXT NOT NULL, tokenize=icu, content=`task`)");
        // These triggers keep task_fts in step with task. Take a title change on task rowid 7 from
        // "milk" to "bread": the BEFORE UPDATE trigger removes docid 7, and the AFTER UPDATE
        // trigger inserts docid 7 with "bread". Without the pair, searches would keep matching
        // "milk".
        lf0.b(_db, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_BEFORE_UPDATE BEFORE UPDATE ON `task` BEGIN DELETE FROM `task_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_BEFORE_DELETE BEFORE DELETE ON `task` BEGIN DELETE FROM `task_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_AFTER_UPDATE AFTER UPDATE ON `task` BEGIN INSERT INTO `task_fts`(`docid`, `task_title`, `task_memo`) VALUES (NEW.`rowid`, NEW.`task_title`, NEW.`task_memo`); END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_AFTER_INSERT AFTER INSERT ON `task` BEGIN INSERT INTO `task_fts`(`docid`, `task_title`, `task_memo`) VALUES (NEW.`rowid`, NEW.`task_title`, NEW.`task_memo`); END");
        // checklist_fts follows the same pattern over checklist. Besides the title it indexes
        // checklist_task_id and checklist_is_deleted, so those values are also readable from the
        // FTS table.
        lf0.b(_db, "CREATE VIRTUAL TABLE IF NOT EXISTS `checklist_fts` USING FTS4(`checklist_task_id` INTEGER NOT NULL, `checklist_title` TEXT NOT NULL, `checklist_is_deleted` INTEGER NOT NULL, tokenize=icu, content=`checklist`)", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_BEFORE_UPDATE BEFORE UPDATE ON `checklist` BEGIN DELETE FROM `checklist_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_BEFORE_DELETE BEFORE DELETE ON `checklist` BEGIN DELETE FROM `checklist_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_AFTER_UPDATE AFTER UPDATE ON `checklist` BEGIN INSERT INTO `checklist_fts`(`docid`, `checklist_task_id`, `checklist_title`, `checklist_is_deleted`) VALUES (NEW.`rowid`, NEW.`checklist_task_id`, NEW.`checklist_title`, NEW.`checklist_is_deleted`); END");
        // This is the last of the four checklist triggers. Without it, newly inserted checklist
        // rows would never reach checklist_fts.
        _db.n("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_AFTER_INSERT AFTER INSERT ON `checklist` BEGIN INSERT INTO `checklist_fts`(`docid`, `checklist_task_id`, `checklist_title`, `checklist_is_deleted`) VALUES (NEW.`rowid`, NEW.`checklist_task_id`, NEW.`checklist_title`, NEW.`checklist_is_deleted`); END");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single room_master_table row is replaced rather than duplicated on every run,
        // because of INSERT OR REPLACE on a fixed id.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c42945b78b5567ad6ffc5fa181e7439')");
      }

      // Drops all seven tables. Their triggers go with them, because SQLite drops a table's
      // triggers along with the table.
      @Override
      public final void b(jw1 _db) {
        lf0.b(_db, "DROP TABLE IF EXISTS `task`", "DROP TABLE IF EXISTS `checklist`", "DROP TABLE IF EXISTS `tag`", "DROP TABLE IF EXISTS `daily_review_event`");
        _db.n("DROP TABLE IF EXISTS `search_hint`");
        _db.n("DROP TABLE IF EXISTS `task_fts`");
        _db.n("DROP TABLE IF EXISTS `checklist_fts`");
        final List<RoomDatabase.b> _callbacks = WaterDoDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b _callback : _callbacks) {
            // touches each registered callback without invoking it
            _callback.getClass();
          }
        }
      }

      // Hands the connection to a on each registered callback, in list order. A null callback list
      // skips the loop.
      @Override
      public final void c(jw1 _db) {
        final List<RoomDatabase.b> _callbacks = WaterDoDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public final void d(jw1 _db) {
        WaterDoDatabase_Impl.this.a = _db;
        _db.n("PRAGMA foreign_keys = ON");
        WaterDoDatabase_Impl.this.k(_db);
        final List<RoomDatabase.b> _callbacks = WaterDoDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      // Reissues the eight trigger statements from a, with identical text. Because of IF NOT
      // EXISTS, a trigger that already exists is not replaced, so an edited trigger body has to be
      // changed here and in a together.
      @Override
      public final void e(jw1 _db) {
        lf0.b(_db, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_BEFORE_UPDATE BEFORE UPDATE ON `task` BEGIN DELETE FROM `task_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_BEFORE_DELETE BEFORE DELETE ON `task` BEGIN DELETE FROM `task_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_AFTER_UPDATE AFTER UPDATE ON `task` BEGIN INSERT INTO `task_fts`(`docid`, `task_title`, `task_memo`) VALUES (NEW.`rowid`, NEW.`task_title`, NEW.`task_memo`); END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_task_fts_AFTER_INSERT AFTER INSERT ON `task` BEGIN INSERT INTO `task_fts`(`docid`, `task_title`, `task_memo`) VALUES (NEW.`rowid`, NEW.`task_title`, NEW.`task_memo`); END");
        lf0.b(_db, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_BEFORE_UPDATE BEFORE UPDATE ON `checklist` BEGIN DELETE FROM `checklist_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_BEFORE_DELETE BEFORE DELETE ON `checklist` BEGIN DELETE FROM `checklist_fts` WHERE `docid`=OLD.`rowid`; END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_AFTER_UPDATE AFTER UPDATE ON `checklist` BEGIN INSERT INTO `checklist_fts`(`docid`, `checklist_task_id`, `checklist_title`, `checklist_is_deleted`) VALUES (NEW.`rowid`, NEW.`checklist_task_id`, NEW.`checklist_title`, NEW.`checklist_is_deleted`); END", "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_checklist_fts_AFTER_INSERT AFTER INSERT ON `checklist` BEGIN INSERT INTO `checklist_fts`(`docid`, `checklist_task_id`, `checklist_title`, `checklist_is_deleted`) VALUES (NEW.`rowid`, NEW.`checklist_task_id`, NEW.`checklist_title`, NEW.`checklist_is_deleted`); END");
      }

      @Override
      public final void f(jw1 _db) {
        po0.a(_db);
      }

      // Checks the open database table by table, in the order task, checklist, tag,
      // daily_review_event, search_hint, task_fts, checklist_fts. It returns a failing result at
      // the first table whose expected description differs from what is found for that name. That
      // result's message names the entity class and prints both descriptions.
      @Override
      public final e.b g(jw1 _db) {
        // The map holds 22 entries, one for each column in the CREATE TABLE statement for task.
        // Only task_id carries 1 in the fourth argument, and the true flags sit on exactly the
        // columns declared NOT NULL there.
        final HashMap<String, kw5.a> _columnsTask = new HashMap<String, kw5.a>(22);
        _columnsTask.put("task_id", new kw5.a("task_id", "INTEGER", true, 1, null, 1));
        _columnsTask.put("task_server_id", new kw5.a("task_server_id", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_title", new kw5.a("task_title", "TEXT", true, 0, null, 1));
        _columnsTask.put("task_memo", new kw5.a("task_memo", "TEXT", true, 0, null, 1));
        _columnsTask.put("task_tag_id", new kw5.a("task_tag_id", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_due_at", new kw5.a("task_due_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_snooze_to", new kw5.a("task_snooze_to", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_repeating_pattern", new kw5.a("task_repeating_pattern", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_ignore_expired", new kw5.a("task_ignore_expired", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_series_id", new kw5.a("task_series_id", "TEXT", true, 0, null, 1));
        _columnsTask.put("task_sequence_num", new kw5.a("task_sequence_num", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_repeating_rule_modified_at", new kw5.a("task_repeating_rule_modified_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_is_remind_enabled", new kw5.a("task_is_remind_enabled", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_is_restored", new kw5.a("task_is_restored", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_created_at", new kw5.a("task_created_at", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_done_at", new kw5.a("task_done_at", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_done_date", new kw5.a("task_done_date", "INTEGER", false, 0, null, 1));
        _columnsTask.put("task_modified_time", new kw5.a("task_modified_time", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_is_deleted", new kw5.a("task_is_deleted", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_sync_time", new kw5.a("task_sync_time", "INTEGER", true, 0, null, 1));
        _columnsTask.put("task_reorder_token_for_tag", new kw5.a("task_reorder_token_for_tag", "TEXT", false, 0, null, 1));
        _columnsTask.put("task_reorder_token_for_date", new kw5.a("task_reorder_token_for_date", "TEXT", false, 0, null, 1));
        // This single foreign key entry has to match the CREATE statement: table tag, column
        // task_tag_id to tag_id, and the SET NULL and CASCADE actions of its ON DELETE and ON
        // UPDATE clauses.
        final HashSet<kw5.b> _foreignKeysTask = new HashSet<kw5.b>(1);
        _foreignKeysTask.add(new kw5.b("tag", "SET NULL", "CASCADE", Arrays.asList("task_tag_id"), Arrays.asList("tag_id")));
        // Three indices are expected. Only index_task_task_server_id is flagged true, matching the
        // one CREATE UNIQUE INDEX on task.
        final HashSet<kw5.d> _indicesTask = new HashSet<kw5.d>(3);
        _indicesTask.add(new kw5.d("index_task_task_tag_id", false, Arrays.asList("task_tag_id"), Arrays.asList("ASC")));
        _indicesTask.add(new kw5.d("index_task_task_done_at", false, Arrays.asList("task_done_at"), Arrays.asList("ASC")));
        _indicesTask.add(new kw5.d("index_task_task_server_id", true, Arrays.asList("task_server_id"), Arrays.asList("ASC")));
        final kw5 _infoTask = new kw5("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final kw5 _existingTask = kw5.a(_db, "task");
        // A mismatch here returns immediately, so the later tables are not compared at all.
        if (! _infoTask.equals(_existingTask)) {
          return new e.b(false, "task(com.fensalix.waterapp.core.data.db.entity.TaskEntity).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Nine columns, matching the checklist CREATE statement one for one.
        final HashMap<String, kw5.a> _columnsChecklist = new HashMap<String, kw5.a>(9);
        _columnsChecklist.put("checklist_id", new kw5.a("checklist_id", "INTEGER", true, 1, null, 1));
        _columnsChecklist.put("checklist_server_id", new kw5.a("checklist_server_id", "INTEGER", false, 0, null, 1));
        _columnsChecklist.put("checklist_task_id", new kw5.a("checklist_task_id", "INTEGER", true, 0, null, 1));
        _columnsChecklist.put("checklist_is_checked", new kw5.a("checklist_is_checked", "INTEGER", true, 0, null, 1));
        _columnsChecklist.put("checklist_title", new kw5.a("checklist_title", "TEXT", true, 0, null, 1));
        _columnsChecklist.put("checklist_sort_index", new kw5.a("checklist_sort_index", "INTEGER", true, 0, null, 1));
        _columnsChecklist.put("checklist_modified_time", new kw5.a("checklist_modified_time", "INTEGER", true, 0, null, 1));
        _columnsChecklist.put("checklist_is_deleted", new kw5.a("checklist_is_deleted", "INTEGER", true, 0, null, 1));
        _columnsChecklist.put("checklist_sync_time", new kw5.a("checklist_sync_time", "INTEGER", true, 0, null, 1));
        final HashSet<kw5.b> _foreignKeysChecklist = new HashSet<kw5.b>(1);
        // Both action strings are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE on
        // checklist_task_id.
        _foreignKeysChecklist.add(new kw5.b("task", "CASCADE", "CASCADE", Arrays.asList("checklist_task_id"), Arrays.asList("task_id")));
        final HashSet<kw5.d> _indicesChecklist = new HashSet<kw5.d>(2);
        _indicesChecklist.add(new kw5.d("index_checklist_checklist_task_id", false, Arrays.asList("checklist_task_id"), Arrays.asList("ASC")));
        _indicesChecklist.add(new kw5.d("index_checklist_checklist_server_id", true, Arrays.asList("checklist_server_id"), Arrays.asList("ASC")));
        final kw5 _infoChecklist = new kw5("checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
        final kw5 _existingChecklist = kw5.a(_db, "checklist");
        if (! _infoChecklist.equals(_existingChecklist)) {
          return new e.b(false, "checklist(com.fensalix.waterapp.core.data.db.entity.ChecklistEntity).\n"
                  + " Expected:\n" + _infoChecklist + "\n"
                  + " Found:\n" + _existingChecklist);
        }
        final HashMap<String, kw5.a> _columnsTag = new HashMap<String, kw5.a>(8);
        _columnsTag.put("tag_id", new kw5.a("tag_id", "INTEGER", true, 1, null, 1));
        _columnsTag.put("tag_server_id", new kw5.a("tag_server_id", "INTEGER", false, 0, null, 1));
        _columnsTag.put("tag_name", new kw5.a("tag_name", "TEXT", true, 0, null, 1));
        _columnsTag.put("tag_color_id", new kw5.a("tag_color_id", "INTEGER", true, 0, null, 1));
        _columnsTag.put("tag_is_deleted", new kw5.a("tag_is_deleted", "INTEGER", true, 0, null, 1));
        _columnsTag.put("tag_modified_time", new kw5.a("tag_modified_time", "INTEGER", true, 0, null, 1));
        _columnsTag.put("tag_sync_time", new kw5.a("tag_sync_time", "INTEGER", true, 0, null, 1));
        _columnsTag.put("tag_reorder_token", new kw5.a("tag_reorder_token", "TEXT", false, 0, null, 1));
        // tag declares no foreign keys, so an empty set is expected. A key added to the CREATE
        // statement would need an entry here too.
        final HashSet<kw5.b> _foreignKeysTag = new HashSet<kw5.b>(0);
        final HashSet<kw5.d> _indicesTag = new HashSet<kw5.d>(1);
        _indicesTag.add(new kw5.d("index_tag_tag_server_id", true, Arrays.asList("tag_server_id"), Arrays.asList("ASC")));
        final kw5 _infoTag = new kw5("tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final kw5 _existingTag = kw5.a(_db, "tag");
        if (! _infoTag.equals(_existingTag)) {
          return new e.b(false, "tag(com.fensalix.waterapp.core.data.db.entity.TagEntity).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // daily_review_event expects two columns, with date as the primary key, and no foreign
        // keys or indices.
        final HashMap<String, kw5.a> _columnsDailyReviewEvent = new HashMap<String, kw5.a>(2);
        _columnsDailyReviewEvent.put("date", new kw5.a("date", "INTEGER", true, 1, null, 1));
        _columnsDailyReviewEvent.put("event_type", new kw5.a("event_type", "TEXT", true, 0, null, 1));
        final HashSet<kw5.b> _foreignKeysDailyReviewEvent = new HashSet<kw5.b>(0);
        final HashSet<kw5.d> _indicesDailyReviewEvent = new HashSet<kw5.d>(0);
        final kw5 _infoDailyReviewEvent = new kw5("daily_review_event", _columnsDailyReviewEvent, _foreignKeysDailyReviewEvent, _indicesDailyReviewEvent);
        final kw5 _existingDailyReviewEvent = kw5.a(_db, "daily_review_event");
        if (! _infoDailyReviewEvent.equals(_existingDailyReviewEvent)) {
          return new e.b(false, "daily_review_event(com.fensalix.waterapp.core.data.db.entity.DailyReviewEventEntity).\n"
                  + " Expected:\n" + _infoDailyReviewEvent + "\n"
                  + " Found:\n" + _existingDailyReviewEvent);
        }
        // search_hint expects its single keyword column as the primary key.
        final HashMap<String, kw5.a> _columnsSearchHint = new HashMap<String, kw5.a>(1);
        _columnsSearchHint.put("search_hint_keyword", new kw5.a("search_hint_keyword", "TEXT", true, 1, null, 1));
        final HashSet<kw5.b> _foreignKeysSearchHint = new HashSet<kw5.b>(0);
        final HashSet<kw5.d> _indicesSearchHint = new HashSet<kw5.d>(0);
        final kw5 _infoSearchHint = new kw5("search_hint", _columnsSearchHint, _foreignKeysSearchHint, _indicesSearchHint);
        final kw5 _existingSearchHint = kw5.a(_db, "search_hint");
        if (! _infoSearchHint.equals(_existingSearchHint)) {
          return new e.b(false, "search_hint(com.fensalix.waterapp.core.data.db.entity.SearchHintEntity).\n"
                  + " Expected:\n" + _infoSearchHint + "\n"
                  + " Found:\n" + _existingSearchHint);
        }
        // The FTS tables are described only by a set of column names and the expected CREATE
        // VIRTUAL TABLE text. That text is identical to the statement in a, so editing one without
        // the other makes this check fail.
        final HashSet<String> _columnsTaskFts = new HashSet<String>(2);
        _columnsTaskFts.add("task_title");
        _columnsTaskFts.add("task_memo");
        final pw1 _infoTaskFts = new pw1("task_fts", _columnsTaskFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `task_fts` USING FTS4(`task_title` TEXT NOT NULL, `task_memo` TEXT NOT NULL, tokenize=icu, content=`task`)");
        final pw1 _existingTaskFts = pw1.b(_db, "task_fts");
        if (! _infoTaskFts.equals(_existingTaskFts)) {
          return new e.b(false, "task_fts(com.fensalix.waterapp.core.data.db.entity.TaskFtsEntity).\n"
                  + " Expected:\n" + _infoTaskFts + "\n"
                  + " Found:\n" + _existingTaskFts);
        }
        final HashSet<String> _columnsChecklistFts = new HashSet<String>(3);
        _columnsChecklistFts.add("checklist_task_id");
        _columnsChecklistFts.add("checklist_title");
        _columnsChecklistFts.add("checklist_is_deleted");
        final pw1 _infoChecklistFts = new pw1("checklist_fts", _columnsChecklistFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `checklist_fts` USING FTS4(`checklist_task_id` INTEGER NOT NULL, `checklist_title` TEXT NOT NULL, `checklist_is_deleted` INTEGER NOT NULL, tokenize=icu, content=`checklist`)");
        final pw1 _existingChecklistFts = pw1.b(_db, "checklist_fts");
        if (! _infoChecklistFts.equals(_existingChecklistFts)) {
          return new e.b(false, "checklist_fts(com.fensalix.waterapp.core.data.db.entity.ChecklistFtsEntity).\n"
                  + " Expected:\n" + _infoChecklistFts + "\n"
                  + " Found:\n" + _existingChecklistFts);
        }
        // Reached only when all seven comparisons matched.
        return new e.b(true, null);
      }
    }, "0c42945b78b5567ad6ffc5fa181e7439", "4c3e14f1daa4b9d666e6e13e99662539");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final nt5.b _sqliteConfig = new nt5.b(_context, _name, _openHelper, false);
    final nt5 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Pairs each FTS table with the content table its triggers read from: task_fts with task,
   * checklist_fts with checklist. It passes an empty view map, since the schema declares no views,
   * and lists all seven table names created in a.
   */
  @Override
  public final df2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("task_fts", "task");
    _shadowTablesMap.put("checklist_fts", "checklist");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new df2(this, _shadowTablesMap, _viewTables, "task","checklist","tag","daily_review_event","search_hint","task_fts","checklist_fts");
  }

  /**
   * Empties every table while keeping the schema. The calls to a and c come first; the finally
   * block then runs j, the WAL checkpoint and the conditional VACUUM, even when one of the DELETE
   * statements throws.
   */
  @Override
  public final void d() {
    a();
    final mt5 _db = d.L();
    try {
      c();
      // defer_foreign_keys postpones foreign key checks until the transaction commits, so the
      // order of the DELETE statements below cannot trip a constraint partway through.
      _db.n("PRAGMA defer_foreign_keys = TRUE");
      // Deleting task rows fires the task_fts BEFORE DELETE trigger, and with foreign keys on it
      // cascades to checklist, so the following checklist DELETE may find few or no rows left.
      _db.n("DELETE FROM `task`");
      _db.n("DELETE FROM `checklist`");
      _db.n("DELETE FROM `tag`");
      _db.n("DELETE FROM `daily_review_event`");
      _db.n("DELETE FROM `search_hint`");
      // The FTS tables are also cleared explicitly, so they end empty whatever the triggers
      // already removed.
      _db.n("DELETE FROM `task_fts`");
      _db.n("DELETE FROM `checklist_fts`");
      n();
    } finally {
      j();
      // wal_checkpoint(FULL) copies the write-ahead log back into the main database file. The
      // value returned by N is closed at once, since nothing is read from it.
      _db.N("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM, which rebuilds the file to give back the space freed by the deletes, is issued
      // only when g0 returns false.
      if (!_db.g0()) {
        _db.n("VACUUM");
      }
    }
  }

  /**
   * Maps each of the nine DAO interfaces returned by the accessors below to an empty list,
   * building a new map on every call.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChecklistDao.class, Collections.emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.emptyList());
    _typeConvertersMap.put(DailyReviewEventDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchHintDao.class, Collections.emptyList());
    _typeConvertersMap.put(TaskFtsDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChecklistSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(SyncDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns a new, empty set on every call, since no classes of type il are registered.
   */
  @Override
  public final Set<Class<? extends il>> h() {
    final HashSet<Class<? extends il>> _autoTypeConvertersSet = new HashSet<Class<? extends il>>();
    return _autoTypeConvertersSet;
  }

  /**
   * Returns three new migration objects on every call, always in the order WaterDoMigration1,
   * WaterDoMigration2, WaterDoMigration3.
   */
  @Override
  public final List<vj3> g() {
    return Arrays.asList(new WaterDoMigration1(), new WaterDoMigration2(), new WaterDoMigration3());
  }

  /**
   * Uses double-checked locking: the unlocked read returns the cached DAO without locking once it
   * exists. The second null test inside synchronized stops two threads that both saw null from
   * building two TaskDao_Impl objects. Each DAO receives this database instance.
   */
  @Override
  public final TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  /**
   * Uses the same lazy, locked creation as taskDao, locking on this database object, so at most
   * one ChecklistDao_Impl exists per database instance.
   */
  @Override
  public final ChecklistDao checklistDao() {
    if (_checklistDao != null) {
      return _checklistDao;
    } else {
      synchronized(this) {
        if(_checklistDao == null) {
          _checklistDao = new ChecklistDao_Impl(this);
        }
        return _checklistDao;
      }
    }
  }

  /**
   * Builds TagDao_Impl the first time and returns the cached instance afterwards, under the same
   * lock on this database object.
   */
  @Override
  public final TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  /**
   * Same pattern: DailyReviewEventDao_Impl is created once, under the lock on this database
   * object, and reused.
   */
  @Override
  public final DailyReviewEventDao dailyReviewEventDao() {
    if (_dailyReviewEventDao != null) {
      return _dailyReviewEventDao;
    } else {
      synchronized(this) {
        if(_dailyReviewEventDao == null) {
          _dailyReviewEventDao = new DailyReviewEventDao_Impl(this);
        }
        return _dailyReviewEventDao;
      }
    }
  }

  /**
   * Same pattern for SearchHintDao_Impl. All nine accessors share one lock, the database object
   * itself, so first-time creation of different DAOs is serialized.
   */
  @Override
  public final SearchHintDao searchHintDao() {
    if (_searchHintDao != null) {
      return _searchHintDao;
    } else {
      synchronized(this) {
        if(_searchHintDao == null) {
          _searchHintDao = new SearchHintDao_Impl(this);
        }
        return _searchHintDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, returning the cached TaskFtsDao_Impl after the first call.
   */
  @Override
  public final TaskFtsDao taskFtsDao() {
    if (_taskFtsDao != null) {
      return _taskFtsDao;
    } else {
      synchronized(this) {
        if(_taskFtsDao == null) {
          _taskFtsDao = new TaskFtsDao_Impl(this);
        }
        return _taskFtsDao;
      }
    }
  }

  /**
   * Same pattern for SearchDao_Impl, whose instance is tied to this database object.
   */
  @Override
  public final SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  /**
   * Same pattern for ChecklistSearchDao_Impl. A second call returns the same object.
   */
  @Override
  public final ChecklistSearchDao checklistSearchDao() {
    if (_checklistSearchDao != null) {
      return _checklistSearchDao;
    } else {
      synchronized(this) {
        if(_checklistSearchDao == null) {
          _checklistSearchDao = new ChecklistSearchDao_Impl(this);
        }
        return _checklistSearchDao;
      }
    }
  }

  /**
   * Same pattern for SyncDao_Impl. As with the other accessors, the field is only ever assigned
   * inside the synchronized block.
   */
  @Override
  public final SyncDao syncDao() {
    if (_syncDao != null) {
      return _syncDao;
    } else {
      synchronized(this) {
        if(_syncDao == null) {
          _syncDao = new SyncDao_Impl(this);
        }
        return _syncDao;
      }
    }
  }
}
