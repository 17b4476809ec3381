/*
 * Holds the Room schema migrations for the task database, from version 1 to version 10, each a
 * Migration object whose migrate method issues SQL against the open database. Most steps either
 * add columns in place or rebuild a table: they create a backup copy with the new schema, copy the
 * rows, drop the original, rename the copy and recreate its indexes. The step from 6 to 7 instead
 * reads every task row through a private typed column reader, rebuilds each row as a task entity
 * with a combined repeating pattern, and inserts it into the new table. The final step replaces
 * all triggers with ones that stamp modified times and fill placeholder server ids, and one array
 * gathers the steps in version order.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public final class TaskDatabaseMigrations
{
    /**
     * Single shared instance; the private constructor below prevents any other, and every
     * migration and helper in the class is static, so the instance carries no state.
     */
    public static final TaskDatabaseMigrations INSTANCE = new TaskDatabaseMigrations();

    private TaskDatabaseMigrations()
    {
    }

    /**
     * Reads a column of the current cursor row as the given type.
     * Returns null when the column does not exist or holds NULL.
     */
    @Nullable
    private static <T> T getColumnValue(Cursor cursor, String columnName, Class<T> type)
    {
        // getColumnIndex returns -1 for a name the result set lacks, so a missing column and a
        // NULL value both yield null; callers that unbox the result into a primitive therefore
        // need the column present and non-NULL.
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0 || cursor.isNull(columnIndex))
        {
            return null;
        }
        Object value;
        // Each branch stores a value boxed as exactly the requested type, so the cast at the end
        // cannot fail; an unsupported type throws before anything is read or returned.
        if (type == Boolean.class)
        {
            // SQLite has no boolean type, so any nonzero integer reads as true: 1 or 2 gives true,
            // and 0 gives false.
            value = cursor.getInt(columnIndex) != 0;
        }
        else if (type == Long.class)
        {
            value = cursor.getLong(columnIndex);
        }
        else if (type == Integer.class)
        {
            value = cursor.getInt(columnIndex);
        }
        else if (type == Float.class)
        {
            value = cursor.getFloat(columnIndex);
        }
        else if (type == Double.class)
        {
            value = cursor.getDouble(columnIndex);
        }
        else if (type == Short.class)
        {
            value = cursor.getShort(columnIndex);
        }
        else if (type == String.class)
        {
            value = cursor.getString(columnIndex);
        }
        else
        {
            throw new IllegalArgumentException("Not supported class.");
        }
        // Class.cast checks the type at run time, unlike an unchecked generic cast.
        return type.cast(value);
    }

    /**
     * Rebuilds the task table with the listed twenty columns, their NOT NULL rules, the foreign
     * key to tag and both indexes; only those columns are copied, so any other column of the old
     * table is dropped.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;

            // Opens an explicit transaction so that the copy, drop, rename and index creation are
            // committed together by the final COMMIT.
            db.execSQL("BEGIN TRANSACTION;");

            // Clears any leftover backup table, so the CREATE below does not fail if an earlier
            // run stopped partway.
            db.execSQL("DROP TABLE IF EXISTS task_backup;");

            db.execSQL("CREATE TABLE task_backup (" +
                    "`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`task_server_id` INTEGER, " +
                    "`task_title` TEXT NOT NULL, " +
                    "`task_importance` INTEGER NOT NULL, " +
                    "`task_memo` TEXT NOT NULL, " +
                    "`task_tag_id` INTEGER NOT NULL, " +
                    "`task_due_at` INTEGER, " +
                    "`task_is_repeating` INTEGER NOT NULL, " +
                    "`task_repeating_amount` INTEGER NOT NULL, " +
                    "`task_repeating_unit` TEXT NOT NULL, " +
                    "`task_series_id` TEXT NOT NULL, " +
                    "`task_sequence_num` INTEGER NOT NULL, " +
                    "`task_is_remind_enabled` INTEGER NOT NULL, " +
                    "`task_is_restored` INTEGER NOT NULL, " +
                    "`task_created_at` INTEGER NOT NULL, " +
                    "`task_done_at` INTEGER, " +
                    "`task_done_date` INTEGER, " +
                    "`task_modified_time` INTEGER NOT NULL, " +
                    "`task_is_deleted` INTEGER NOT NULL, " +
                    "`task_sync_time` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`task_tag_id`) REFERENCES `tag`(`tag_id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");

            // Copies by position, so the SELECT list must stay in the same order as the columns of
            // task_backup above.
            db.execSQL("INSERT INTO task_backup SELECT " +
                    "`task_id`, " +
                    "`task_server_id`, " +
                    "`task_title`, " +
                    "`task_importance`, " +
                    "`task_memo`, " +
                    "`task_tag_id`, " +
                    "`task_due_at`, " +
                    "`task_is_repeating`, " +
                    "`task_repeating_amount`, " +
                    "`task_repeating_unit`, " +
                    "`task_series_id`, " +
                    "`task_sequence_num`, " +
                    "`task_is_remind_enabled`, " +
                    "`task_is_restored`, " +
                    "`task_created_at`, " +
                    "`task_done_at`, " +
                    "`task_done_date`, " +
                    "`task_modified_time`, " +
                    "`task_is_deleted`, " +
                    "`task_sync_time` " +
                    "FROM task;");

            // Dropping the old table also removes its indexes, which is why both indexes are
            // created again, and only after the rename.
            db.execSQL("DROP TABLE task;");

            db.execSQL("ALTER TABLE task_backup RENAME TO task");

            db.execSQL("CREATE INDEX `index_task_task_tag_id` ON `task` (`task_tag_id`)");

            db.execSQL("CREATE UNIQUE INDEX `index_task_task_server_id` ON `task` (`task_server_id`)");

            db.execSQL("COMMIT;");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;
            // Has no IF EXISTS, so the migration fails with an SQL error on a version 2 database
            // that lacks this index.
            db.execSQL("DROP INDEX `index_tag_tag_name`;");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;
            // Existing rows receive NULL, meaning no snooze time.
            db.execSQL("ALTER TABLE task ADD COLUMN `task_snooze_to` INTEGER DEFAULT NULL");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;

            // IF NOT EXISTS on the table and on both indexes lets this step run without error on a
            // database that already has them.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `checklist` (" +
                    "`checklist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`checklist_server_id` INTEGER, " +
                    "`checklist_task_id` INTEGER NOT NULL, " +
                    "`checklist_is_checked` INTEGER NOT NULL, " +
                    "`checklist_title` TEXT NOT NULL, " +
                    "`checklist_sort_index` INTEGER NOT NULL, " +
                    "`checklist_modified_time` INTEGER NOT NULL, " +
                    "`checklist_is_deleted` INTEGER NOT NULL, " +
                    "`checklist_sync_time` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`checklist_task_id`) REFERENCES `task`(`task_id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");

            db.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_checklist_checklist_task_id` ON `checklist` (`checklist_task_id`)"
            );
            // The unique index accepts many NULL server ids, since SQLite treats NULLs as
            // distinct, but rejects two rows that share a real server id.
            db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_checklist_checklist_server_id` ON `checklist` (`checklist_server_id`)"
            );
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;

            // SQLite accepts NOT NULL on an added column only when a non-NULL default is given, so
            // every existing task starts in the 'disabled' state while radius and coordinates stay
            // NULL.
            db.execSQL("ALTER TABLE task ADD COLUMN `task_location_trigger_state` TEXT NOT NULL DEFAULT 'disabled'");
            db.execSQL("ALTER TABLE task ADD COLUMN `task_location_trigger_radius` INTEGER DEFAULT NULL");
            db.execSQL("ALTER TABLE task ADD COLUMN `task_location_trigger_latitude` REAL DEFAULT NULL");
            db.execSQL("ALTER TABLE task ADD COLUMN `task_location_trigger_longitude` REAL DEFAULT NULL");
        }
    };

    /**
     * Replaces the three repeat columns with one encoded task_repeating_pattern column; because
     * SQL cannot build the pattern, rows are converted in Java through TaskEntity and then
     * reinserted.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            // query all current tasks
            ArrayList<TaskEntity> tasks = new ArrayList();
            SupportSQLiteDatabase db = database;
            // All rows are loaded into memory before any schema change, because the task table is
            // dropped later in this method.
            Cursor cursor = db.query("SELECT * FROM task");
            try
            {
            while (cursor.moveToNext())
            {
                // Primitive targets unbox the helper's result, so these NOT NULL columns must be
                // present and non-NULL in each row.
                long taskId = getColumnValue(cursor, "task_id", Long.class);
                Long taskServerId = getColumnValue(cursor, "task_server_id", Long.class);
                // requireNonNull turns a NULL or missing text column into an immediate
                // NullPointerException instead of passing null into the entity.
                String taskTitle = Objects.requireNonNull(getColumnValue(cursor, "task_title", String.class));
                int taskImportance = getColumnValue(cursor, "task_importance", Integer.class);
                String taskMemo = Objects.requireNonNull(getColumnValue(cursor, "task_memo", String.class));
                long taskTagId = getColumnValue(cursor, "task_tag_id", Long.class);
                Long taskDueAtMillis = getColumnValue(cursor, "task_due_at", Long.class);
                // A nullable millisecond timestamp becomes a DateTime only when present; NULL
                // stays null.
                DateTime taskDueAt = taskDueAtMillis != null ? new DateTime(taskDueAtMillis.longValue()) : null;

                Long taskSnoozeToMillis = getColumnValue(cursor, "task_snooze_to", Long.class);
                DateTime taskSnoozeTo = taskSnoozeToMillis != null ? new DateTime(taskSnoozeToMillis.longValue()) : null;
                boolean isRepeating = getColumnValue(cursor, "task_is_repeating", Boolean.class);
                Integer repeatingAmount = getColumnValue(cursor, "task_repeating_amount", Integer.class);
                String repeatingUnit = getColumnValue(cursor, "task_repeating_unit", String.class);
                // Read again as the base for a weekly pattern; when task_due_at is NULL, Joda's
                // DateTime treats the null instant as the current time, so the weekday comes from
                // the moment of migration.
                DateTime repeatingBaseDue = new DateTime(getColumnValue(cursor, "task_due_at", Long.class));

                TaskRepeatingPattern repeatingPattern = createRepeatingPattern(isRepeating, repeatingAmount, repeatingUnit, repeatingBaseDue);

                // The stored text state is mapped back to the enum through the entity's own Room
                // type converter, so the mapping lives in one place.
                ITask.LocationTriggerState locationTriggerState = new TaskEntity.LocationTriggerStateTypeConverter()
                        .toLocationTriggerState(Objects.requireNonNull(getColumnValue(cursor, "task_location_trigger_state", String.class)));
                Integer locationTriggerRadius = getColumnValue(cursor, "task_location_trigger_radius", Integer.class);
                Double locationTriggerLatitude = getColumnValue(cursor, "task_location_trigger_latitude", Double.class);
                Double locationTriggerLongitude = getColumnValue(cursor, "task_location_trigger_longitude", Double.class);

                String taskSeriesId = Objects.requireNonNull(getColumnValue(cursor, "task_series_id", String.class));
                int taskSequenceNum = getColumnValue(cursor, "task_sequence_num", Integer.class);
                boolean taskIsRemindEnabled = getColumnValue(cursor, "task_is_remind_enabled", Boolean.class);
                boolean taskIsRestored = getColumnValue(cursor, "task_is_restored", Boolean.class);
                // Created, modified and sync times are NOT NULL columns, so they are unboxed
                // directly into DateTime.
                DateTime taskCreatedAt = new DateTime(getColumnValue(cursor, "task_created_at", Long.class).longValue());
                Long taskDoneAtMillis = getColumnValue(cursor, "task_done_at", Long.class);
                DateTime taskDoneAt = taskDoneAtMillis != null ? new DateTime(taskDoneAtMillis.longValue()) : null;
                Integer taskDoneDate  = getColumnValue(cursor, "task_done_date", Integer.class);
                DateTime taskModifiedAt = new DateTime(getColumnValue(cursor, "task_modified_time", Long.class).longValue());
                boolean isDeleted = getColumnValue(cursor, "task_is_deleted", Boolean.class);
                DateTime syncTime = new DateTime(getColumnValue(cursor, "task_sync_time", Long.class).longValue());

                // Builds the entity in the new shape, so the later insert can read every value
                // back through its getters, including the encoded repeating pattern.
                tasks.add(
                        new TaskEntity(taskId, taskServerId, taskTitle, taskImportance, taskMemo, taskTagId, taskDueAt, taskSnoozeTo, repeatingPattern,
                                false, locationTriggerState, locationTriggerRadius, locationTriggerLatitude, locationTriggerLongitude,
                                taskSeriesId, taskSequenceNum, taskIsRemindEnabled, taskIsRestored, taskCreatedAt, taskDoneAt, taskDoneDate,
                                taskModifiedAt, isDeleted, syncTime)
                );
            }
            }
            finally
            {
                // Closed in finally, so the cursor is released even if a row fails to convert.
                cursor.close();
            }

            // Schema for version 7: the three repeat columns become task_repeating_pattern, and
            // the snooze and location columns added by earlier steps are now part of the table
            // definition.
            db.execSQL("BEGIN TRANSACTION;");

            db.execSQL("DROP TABLE IF EXISTS task_backup;");

            db.execSQL("CREATE TABLE task_backup (" +
                    "`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`task_server_id` INTEGER, " +
                    "`task_title` TEXT NOT NULL, " +
                    "`task_importance` INTEGER NOT NULL, " +
                    "`task_memo` TEXT NOT NULL, " +
                    "`task_tag_id` INTEGER NOT NULL, " +
                    "`task_due_at` INTEGER, " +
                    "`task_snooze_to` INTEGER, " +
                    "`task_repeating_pattern` INTEGER NOT NULL, " +
                    "`task_location_trigger_state` TEXT NOT NULL, " +
                    "`task_location_trigger_radius` INTEGER, " +
                    "`task_location_trigger_latitude` REAL, " +
                    "`task_location_trigger_longitude` REAL, " +
                    "`task_series_id` TEXT NOT NULL, " +
                    "`task_sequence_num` INTEGER NOT NULL, " +
                    "`task_is_remind_enabled` INTEGER NOT NULL, " +
                    "`task_is_restored` INTEGER NOT NULL, " +
                    "`task_created_at` INTEGER NOT NULL, " +
                    "`task_done_at` INTEGER, " +
                    "`task_done_date` INTEGER, " +
                    "`task_modified_time` INTEGER NOT NULL, " +
                    "`task_is_deleted` INTEGER NOT NULL, " +
                    "`task_sync_time` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`task_tag_id`) REFERENCES `tag`(`tag_id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");

            // Each task is inserted with its original task_id, so primary keys and the checklist
            // rows that reference them stay matched.
            for (TaskEntity task : tasks) {
                ContentValues insertTaskValues = new ContentValues();
                insertTaskValues.put("task_id", task.getId());
                insertTaskValues.put("task_server_id", task.getServerId());
                insertTaskValues.put("task_title", task.getTitle());
                insertTaskValues.put("task_importance", task.getImportance());
                insertTaskValues.put("task_memo", task.getMemo());
                insertTaskValues.put("task_tag_id", task.getTagId());
                insertTaskValues.put("task_due_at", task.getDueAt() != null ? task.getDueAt().getMillis() : null);
                insertTaskValues.put("task_snooze_to", task.getSnoozeTo() != null ? task.getSnoozeTo().getMillis() : null);

                // The pattern is stored as the integer returned by its encode method, which fills
                // the NOT NULL task_repeating_pattern column.
                insertTaskValues.put("task_repeating_pattern", task.getRepeatingPattern().encode());

                insertTaskValues.put("task_location_trigger_state", task.getLocationTriggerState().getValue());
                insertTaskValues.put("task_location_trigger_radius", task.getLocationTriggerRadius());
                insertTaskValues.put("task_location_trigger_latitude", task.getLocationTriggerLatitude());
                insertTaskValues.put("task_location_trigger_longitude", task.getLocationTriggerLongitude());
                insertTaskValues.put("task_series_id", task.getSeriesId());
                insertTaskValues.put("task_sequence_num", task.getSequenceNum());
                insertTaskValues.put("task_is_remind_enabled", task.isRemindEnabled());
                insertTaskValues.put("task_is_restored", task.isRestored());
                insertTaskValues.put("task_created_at", task.getCreatedAt().getMillis());
                insertTaskValues.put("task_done_at", task.getDoneAt() != null ? task.getDoneAt().getMillis() : null);
                insertTaskValues.put("task_done_date", task.getDoneDate());
                insertTaskValues.put("task_modified_time", task.getModifiedTime().getMillis());
                insertTaskValues.put("task_is_deleted", task.isDeleted());
                insertTaskValues.put("task_sync_time", task.getSyncTime().getMillis());

                // CONFLICT_FAIL makes a row that breaks a constraint abort the insert with an
                // exception instead of being skipped or replaced.
                db.insert("task_backup", SQLiteDatabase.CONFLICT_FAIL, insertTaskValues);
            }

            // The old table is dropped and the copy renamed only after every row is copied; the
            // indexes are then recreated because dropping the table removed them.
            db.execSQL("DROP TABLE task;");

            db.execSQL("ALTER TABLE task_backup RENAME TO task");

            db.execSQL("CREATE INDEX `index_task_task_tag_id` ON `task` (`task_tag_id`)");

            db.execSQL("CREATE UNIQUE INDEX `index_task_task_server_id` ON `task` (`task_server_id`)");

            db.execSQL("COMMIT;");
        }

        // Turns the old is_repeating, amount and unit columns into one pattern. Example: repeating
        // true, amount 2, unit "week" and a due date on a Wednesday give Week with amount 2 and
        // the set {3}, since Joda numbers Monday as 1. Repeating with unit "day" or "month" gives
        // that type with no day set; an unknown or NULL unit falls back to Day. When not
        // repeating, amount and unit are ignored and the shared disabled pattern is returned.
        public final TaskRepeatingPattern createRepeatingPattern(
                boolean isRepeating,
                @Nullable Integer repeatingAmount,
                @Nullable String repeatingUnit,
                @NotNull DateTime baseDue
        )
        {
            if (isRepeating)
            {
                // A switch on a null String throws NullPointerException, so a null unit is checked
                // first and falls through to the Day default.
                if (repeatingUnit != null)
                {
                    switch (repeatingUnit)
                    {
                        case "day":
                            return new TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, repeatingAmount, null);
                        case "week":
                            // Week patterns need weekdays, and the old schema stored none, so the
                            // weekday of the base due date becomes the only day in the set.
                            return new TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, repeatingAmount, SetsKt.setOf(baseDue.getDayOfWeek()));
                        case "month":
                            return new TaskRepeatingPattern(TaskRepeatingPattern.Type.Month, repeatingAmount, null);
                    }
                }

                // The amount is passed through as read, even when it is null.
                return new TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, repeatingAmount, null);
            }
            else
            {
                return TaskRepeatingPattern.disabledPattern;
            }
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;
            // Existing rows receive 0.
            db.execSQL("ALTER TABLE task ADD COLUMN `task_ignore_expired` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Rebuilds the tag table without the color index, keeps only the unique index on server id,
     * and then drops the tagcolor table.
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;


            db.execSQL("BEGIN TRANSACTION;");
            // IF EXISTS lets the step run whether or not these indexes were ever created.
            db.execSQL("DROP INDEX IF EXISTS `index_tag_tag_color_id`");
            db.execSQL("DROP INDEX IF EXISTS `index_tag_tag_server_id`");

            db.execSQL("DROP TABLE IF EXISTS `tag_backup`;");

            // tag_id is declared without NOT NULL, but an INTEGER PRIMARY KEY in SQLite is a rowid
            // alias, so it still cannot hold NULL.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `tag_backup` (" +
                    "`tag_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`tag_server_id` INTEGER, " +
                    "`tag_name` TEXT NOT NULL, " +
                    "`tag_color_id` INTEGER NOT NULL, " +
                    "`tag_is_deleted` INTEGER NOT NULL, " +
                    "`tag_modified_time` INTEGER NOT NULL, " +
                    "`tag_sync_time` INTEGER NOT NULL)"
            );
            // Positional copy of seven columns: the SELECT order must match the backup table, and
            // any other tag column is not carried over.
            db.execSQL(
                    "INSERT INTO `tag_backup` SELECT " +
                    "`tag_id`, " +
                    "`tag_server_id`, " +
                    "`tag_name`, " +
                    "`tag_color_id`, " +
                    "`tag_is_deleted`, " +
                    "`tag_modified_time`, " +
                    "`tag_sync_time` " +
                    "FROM `tag`;"
            );

            // Dropping the old tag table also removes its indexes, so only the server id index
            // created after the rename exists on the new table.
            db.execSQL("DROP TABLE `tag`;");

            db.execSQL("ALTER TABLE `tag_backup` RENAME TO tag");

            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tag_tag_server_id` ON `tag` (`tag_server_id`)");

            db.execSQL("COMMIT;");

            // tagcolor is dropped after COMMIT, outside the explicit transaction; IF EXISTS makes
            // this harmless when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS `tagcolor`;");
        }
    };

    /**
     * Drops every trigger in the database and then creates six: three stamp modified times on
     * update, and three assign placeholder server ids on insert.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10)
    {
        @Override
        public void migrate(@org.jetbrains.annotations.NotNull SupportSQLiteDatabase database)
        {
            SupportSQLiteDatabase db = database;
            // sqlite_master lists every schema object; filtering on type 'trigger' yields the
            // names of all existing triggers, whatever created them.
            Cursor cursor = db.query(new SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'"));

            try
            {
            while (cursor.moveToNext())
            {
                String triggerName = cursor.getString(cursor.getColumnIndex("name"));
                // IF EXISTS keeps the loop from failing when a trigger of that name is already
                // gone.
                String dropTrigger = "DROP TRIGGER IF EXISTS '" + triggerName + "'";
                db.execSQL(dropTrigger);
            }
            }
            finally
            {
                cursor.close();
            }

            // Fires only when an update left both task_modified_time and task_sync_time unchanged,
            // so code that sets either column keeps its own value. STRFTIME('%s','now') gives
            // whole Unix seconds in UTC, which are multiplied by 1000, so stamps always end in
            // 000: for example, 1234 seconds becomes 1234000.
            db.execSQL("\n" +
                    "                CREATE TRIGGER task_update_trigger\n" +
                    "                AFTER UPDATE ON task FOR EACH ROW\n" +
                    "                WHEN OLD.task_modified_time == NEW.task_modified_time AND OLD.task_sync_time == NEW.task_sync_time\n" +
                    "                BEGIN\n" +
                    "                    UPDATE task SET task_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000 \n" +
                    "                    WHERE task_id == NEW.task_id;\n" +
                    "                END;\n" +
                    "            ");

            // A tag edit that leaves the tag's times unchanged stamps every task carrying that tag
            // and then the tag itself, so tasks also appear modified when their tag changes.
            db.execSQL("\n" +
                    "                CREATE TRIGGER tag_update_trigger \n" +
                    "                AFTER UPDATE ON tag FOR EACH ROW\n" +
                    "                WHEN OLD.tag_modified_time == NEW.tag_modified_time AND OLD.tag_sync_time == NEW.tag_sync_time\n" +
                    "                BEGIN\n" +
                    "                    UPDATE task SET task_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n" +
                    "                    WHERE task.task_tag_id = NEW.tag_id;\n" +
                    "                    UPDATE tag SET tag_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n" +
                    "                    WHERE tag_id == NEW.tag_id;\n" +
                    "                END;\n" +
                    "            ");
            // Same rule as the task trigger, applied to checklist rows and their own modified and
            // sync times.
            db.execSQL("\n" +
                    "                CREATE TRIGGER checklist_update_trigger\n" +
                    "                AFTER UPDATE ON checklist FOR EACH ROW\n" +
                    "                WHEN OLD.checklist_modified_time == NEW.checklist_modified_time AND OLD.checklist_sync_time == NEW.checklist_sync_time\n" +
                    "                BEGIN\n" +
                    "                    UPDATE checklist SET checklist_modified_time = CAST(STRFTIME('%s', 'now') AS INTEGER) * 1000\n" +
                    "                    WHERE checklist_id == NEW.checklist_id;\n" +
                    "                END;\n" +
                    "            ");

            // A task inserted without a server id gets the negative of its local id: task_id 42
            // gets task_server_id -42. Local ids are unique, so these placeholders never collide
            // with each other under the unique server id index.
            db.execSQL("\n" +
                    "                CREATE TRIGGER task_create_trigger\n" +
                    "                AFTER INSERT ON task FOR EACH ROW\n" +
                    "                WHEN NEW.task_server_id IS NULL\n" +
                    "                BEGIN\n" +
                    "                    UPDATE task SET task_server_id = -NEW.task_id\n" +
                    "                    WHERE task_id = NEW.task_id;\n" +
                    "                END;\n" +
                    "            ");

            // Same placeholder rule for tags: tag_id 7 gets tag_server_id -7.
            db.execSQL("\n" +
                    "                CREATE TRIGGER tag_create_trigger\n" +
                    "                AFTER INSERT ON tag FOR EACH ROW\n" +
                    "                WHEN NEW.tag_server_id IS NULL\n" +
                    "                BEGIN\n" +
                    "                    UPDATE tag SET tag_server_id = -NEW.tag_id\n" +
                    "                    WHERE tag_id = NEW.tag_id;\n" +
                    "                END;\n" +
                    "            ");

            // Same placeholder rule for checklist items, keyed by checklist_id.
            db.execSQL("\n" +
                    "                CREATE TRIGGER checklist_create_trigger\n" +
                    "                AFTER INSERT ON checklist FOR EACH ROW\n" +
                    "                WHEN NEW.checklist_server_id IS NULL\n" +
                    "                BEGIN\n" +
                    "                    UPDATE checklist SET checklist_server_id = -NEW.checklist_id\n" +
                    "                    WHERE checklist_id = NEW.checklist_id;\n" +
                    "                END;\n" +
                    "            ");
        }
    };

    /**
     * Lists the steps in version order; each starts where the previous one ends, giving a chain
     * from any version between 1 and 9 up to 10.
     */
    public static final Migration[] ALL_MIGRATIONS = {
            MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
            MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10
    };
}
