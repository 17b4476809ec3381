/*
 * Tests the app's Room database through its shared instance. openAndInitialize gets the singleton
 * from the companion and blocks until initialize has run on the io scheduler. After each test,
 * closeDatabase closes and clears the singleton so the next test opens the file afresh. One test
 * checks the rows seeded into a new file and that initializing twice adds no tags. Another writes
 * a version 1 schema and rows by hand, then checks that opening migrates them. A third round-trips
 * a fully populated task through the DAO, with results read through column.
 */
package com.fensalix.waterapp.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.data.db.entity.TaskEntity;
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

/**
 * Opens, seeds and migrates WaterDo.db the way the app does, through WaterDoDatabase.getInstance.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterDoDatabaseTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // The static field is cleared as well as closed, so no test starts with the previous
        // test's instance.
        if (WaterDoDatabase.instance != null) {
            WaterDoDatabase.instance.close();
            WaterDoDatabase.instance = null;
        }
    }

    private WaterDoDatabase openAndInitialize() {
        WaterDoDatabase database = WaterDoDatabase.companion.getInstance(context);
        database.initialize(context).subscribeOn(Schedulers.io()).blockingAwait();
        return database;
    }

    private String column(WaterDoDatabase database, String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = database.query(sql, null)) {
            while (cursor.moveToNext()) {
                // Joins the first column of each row with commas: rows a, b, c give a,b,c, and no
                // rows give an empty string.
                out.append(out.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return out.toString();
    }

    @Test
    public void freshInstallSeedsTagsAndGameRows() {
        WaterDoDatabase database = openAndInitialize();

        // The first tag name is the localized tag_unset string, so it comes from resources.
        // Ordering by id also checks the seeding order.
        assertEquals(context.getString(R.string.tag_unset) + ",Personal,Work", column(database, "SELECT tag_name FROM tag ORDER BY tag_id"));
        assertEquals("default,suntown", column(database, "SELECT location_prefix FROM location ORDER BY location_gid"));
        assertEquals("default,suntown", column(database, "SELECT theme_prefix FROM theme ORDER BY theme_gid"));
        // UNION ALL keeps one row per count in query order: 9 characters, 9 character skins, then
        // 6 collectables.
        assertEquals("9,9,6", column(database, "SELECT COUNT(*) FROM character UNION ALL SELECT COUNT(*) FROM characterskin UNION ALL SELECT COUNT(*) FROM collectable"));

        // A second initialize on the same open instance must not seed the tags again.
        openAndInitialize();
        assertEquals("3", column(database, "SELECT COUNT(*) FROM tag"));
    }

    @Test
    public void versionOneFileMigratesToTenKeepingRows() {
        // The version 1 file is written with plain SQLiteDatabase at the path the app opens, so
        // getInstance finds an existing file instead of creating one.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("WaterDo.db"), null);
        // tagcolor exists only in this old schema, and the final assertion checks that the
        // migrated file no longer has it.
        v1.execSQL("CREATE TABLE `tagcolor` (`tagcolor_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tagcolor_name` TEXT NOT NULL)");
        v1.execSQL("CREATE TABLE `tag` (`tag_id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag_server_id` INTEGER, `tag_name` TEXT NOT NULL, `tag_color_id` INTEGER NOT NULL, `tag_is_deleted` INTEGER NOT NULL, `tag_modified_time` INTEGER NOT NULL, `tag_sync_time` INTEGER NOT NULL, FOREIGN KEY(`tag_color_id`) REFERENCES `tagcolor`(`tagcolor_id`) ON UPDATE CASCADE ON DELETE CASCADE)");
        v1.execSQL("CREATE UNIQUE INDEX `index_tag_tag_name` ON `tag` (`tag_name`)");
        v1.execSQL("CREATE INDEX `index_tag_tag_color_id` ON `tag` (`tag_color_id`)");
        v1.execSQL("CREATE UNIQUE INDEX `index_tag_tag_server_id` ON `tag` (`tag_server_id`)");
        v1.execSQL("CREATE TABLE `task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_server_id` INTEGER, `task_title` TEXT NOT NULL, `task_importance` INTEGER NOT NULL, `task_memo` TEXT NOT NULL, `task_tag_id` INTEGER NOT NULL, `task_due_at` INTEGER, `task_is_repeating` INTEGER NOT NULL, `task_repeating_amount` INTEGER NOT NULL, `task_repeating_unit` TEXT NOT NULL, `task_series_id` TEXT NOT NULL, `task_sequence_num` INTEGER NOT NULL, `task_is_remind_enabled` INTEGER NOT NULL, `task_is_restored` INTEGER NOT NULL, `task_created_at` INTEGER NOT NULL, `task_done_at` INTEGER, `task_done_date` INTEGER, `task_modified_time` INTEGER NOT NULL, `task_is_deleted` INTEGER NOT NULL, `task_sync_time` INTEGER NOT NULL, FOREIGN KEY(`task_tag_id`) REFERENCES `tag`(`tag_id`) ON UPDATE CASCADE ON DELETE CASCADE)");
        v1.execSQL("CREATE INDEX `index_task_task_tag_id` ON `task` (`task_tag_id`)");
        v1.execSQL("CREATE UNIQUE INDEX `index_task_task_server_id` ON `task` (`task_server_id`)");
        v1.execSQL("CREATE TABLE `location` (`location_gid` INTEGER NOT NULL, `location_is_premium_required` INTEGER NOT NULL, `location_is_unlocked` INTEGER NOT NULL, `location_is_seen` INTEGER NOT NULL, `location_prefix` TEXT NOT NULL, `location_image_scale` INTEGER NOT NULL, `location_banner_color` TEXT, `location_banner_background_color` TEXT, `location_collectable_background_color` TEXT, PRIMARY KEY(`location_gid`))");
        v1.execSQL("CREATE TABLE `character` (`character_gid` INTEGER NOT NULL, `character_location_gid` INTEGER NOT NULL, `character_prefix` TEXT NOT NULL, PRIMARY KEY(`character_gid`), FOREIGN KEY(`character_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        v1.execSQL("CREATE INDEX `index_character_character_location_gid` ON `character` (`character_location_gid`)");
        v1.execSQL("CREATE TABLE `characterskin` (`characterskin_gid` INTEGER NOT NULL, `characterskin_prefix` TEXT NOT NULL, `characterskin_character_gid` INTEGER NOT NULL, `characterskin_is_seen` INTEGER NOT NULL, `characterskin_is_unlocked` INTEGER NOT NULL, `characterskin_is_default` INTEGER NOT NULL, `characterskin_price` INTEGER NOT NULL, PRIMARY KEY(`characterskin_gid`), FOREIGN KEY(`characterskin_character_gid`) REFERENCES `character`(`character_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        v1.execSQL("CREATE INDEX `index_characterskin_characterskin_character_gid` ON `characterskin` (`characterskin_character_gid`)");
        v1.execSQL("CREATE TABLE `collectable` (`collectable_gid` INTEGER NOT NULL, `collectable_location_gid` INTEGER NOT NULL, `collectable_prefix` TEXT NOT NULL, `collectable_is_unlocked` INTEGER NOT NULL, `collectable_is_seen` INTEGER NOT NULL, `collectable_price` INTEGER NOT NULL, PRIMARY KEY(`collectable_gid`), FOREIGN KEY(`collectable_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        v1.execSQL("CREATE INDEX `index_collectable_collectable_location_gid` ON `collectable` (`collectable_location_gid`)");
        v1.execSQL("CREATE TABLE `theme` (`theme_gid` INTEGER NOT NULL, `theme_location_gid` INTEGER NOT NULL, `theme_is_default` INTEGER NOT NULL, `theme_is_unlocked` INTEGER NOT NULL, `theme_prefix` TEXT NOT NULL, `theme_image_scale` INTEGER NOT NULL, PRIMARY KEY(`theme_gid`), FOREIGN KEY(`theme_location_gid`) REFERENCES `location`(`location_gid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        v1.execSQL("CREATE INDEX `index_theme_theme_location_gid` ON `theme` (`theme_location_gid`)");
        v1.execSQL("INSERT INTO tagcolor VALUES (1, 'blue')");
        // Task 7 below refers to tag 5, and tag 5 refers to color 1, so the old file's foreign
        // keys hold.
        v1.execSQL("INSERT INTO tag VALUES (5, 55, 'Home', 1, 0, 1000, 2000)");
        DateTime due = new DateTime(2021, 3, 3, 9, 0);
        // The due time is bound as a parameter in epoch milliseconds. The row asks for a repeat
        // every 2 of unit week, has its reminder on and is not deleted.
        v1.execSQL("INSERT INTO task VALUES (7, 70, 'Water plants', 2, 'memo', 5, ?, 1, 2, 'week', 'series', 1, 1, 0, 3000, NULL, NULL, 4000, 0, 5000)",
                new Object[]{due.getMillis()});
        v1.execSQL("INSERT INTO location VALUES (1, 0, 1, 1, 'default', 4, 'ABCDEF', NULL, NULL)");
        v1.execSQL("INSERT INTO location VALUES (2, 0, 1, 1, 'suntown', 4, '123456', NULL, NULL)");
        // Room reads user_version to decide which migrations to run, so setting it to 1 makes
        // opening this file migrate it.
        v1.setVersion(1);
        v1.close();

        WaterDoDatabase database = openAndInitialize();

        List<TaskEntity> tasks = database.taskDao().getAllTasks().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, tasks.size());
        TaskEntity task = tasks.get(0);
        assertEquals("Water plants", task.getTitle());
        assertEquals(5L, task.getTagId());
        assertEquals(Long.valueOf(70L), task.getServerId());
        // Joda DateTime equality also compares chronology and zone, so the due time must come back
        // in the default zone, not merely as the same instant.
        assertEquals(due, task.getDueAt());
        // Amount 2 and unit week become a Week pattern of 2. The expected day set {3} matches the
        // due date's ISO day of week, where Monday is 1.
        assertEquals(new TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 2, new HashSet<>(Arrays.asList(3))), task.getRepeatingPattern());
        // The version 1 task table has no location trigger column, so migrated tasks must read as
        // Disabled.
        assertEquals(ITask.LocationTriggerState.Disabled, task.getLocationTriggerState());
        assertEquals("Home", column(database, "SELECT tag_name FROM tag"));
        // Banner colors written in version 1 must survive the migration unchanged.
        assertEquals("ABCDEF,123456", column(database, "SELECT location_banner_color FROM location ORDER BY location_gid"));
        assertEquals("0", column(database, "SELECT COUNT(*) FROM sqlite_master WHERE name = 'tagcolor'"));
    }

    @Test
    public void taskWrittenThroughDaoReadsBackWithEveryColumn() {
        WaterDoDatabase database = openAndInitialize();
        // Id 0 leaves the key for the database to assign. The other fields are filled with
        // distinct values, so a column that is lost or swapped in the mapping shows up in the
        // equality check.
        TaskEntity task = new TaskEntity(0L, 77L, "Call mom", 3, "about the trip", 1L,
                new DateTime(1_700_000_000_000L), new DateTime(1_700_000_600_000L),
                new TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 2, new HashSet<>(Arrays.asList(1, 5))), true,
                ITask.LocationTriggerState.OnLeave, 150, 25.03, 121.56, "series-1", 3, true, true,
                new DateTime(1_600_000_000_000L), new DateTime(1_650_000_000_000L), 20220428,
                new DateTime(1_690_000_000_000L), false, new DateTime(1_680_000_000_000L));

        long id = database.taskDao().insertSingle(task).subscribeOn(Schedulers.io()).blockingGet();
        Task read = database.taskDao().getTaskById(id).subscribeOn(Schedulers.io()).blockingGet();

        // insertSingle returns the assigned id. Setting it on the original entity lets equals
        // compare every remaining field with what was read.
        task.setId(id);
        assertEquals(task, read.getEntity());
        // Tag id 1 resolves to the seeded Personal tag, so the read also checks that the task's
        // tag is joined in.
        assertEquals("Personal", read.tag.getName());
    }
}
