/*
 * Runs the resource sync once against the StubServer and checks that the server's lists of
 * locations, character skins, collectables, themes and characters land in their tables. It then
 * checks that each named atlas, image and config file was written non-empty under filesDir. setUp
 * starts the server before Koin builds the database, and tearDown stops the harness before the
 * server.
 */
package com.fensalix.waterapp.feature.sync

import android.content.Context
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceSyncServiceTest {
    private lateinit var server: StubServer
    private lateinit var context: Context
    private lateinit var database: WaterDoDatabase

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        context = RuntimeEnvironment.getApplication()
        database = AppHarness.startKoin(context)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
        server.stop()
    }

    /**
     * Joins the first column of every row with commas, so two rows read as "drop,bubble" and no
     * rows read as an empty string; use closes the cursor.
     */
    private fun column(sql: String): String = database.query(sql, null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.joinToString(",")
    }

    @Test
    fun syncStoresTheServersListsAndDownloadsTheirAtlasFiles() {
        // Subscribed before the service runs so the final state cannot be missed; the filter drops
        // everything but Success and Failure.
        val result = ResourceSyncService.stateSubject.filter { it == State.Success || it == State.Failure }.test()
        val service = Robolectric.buildService(ResourceSyncService::class.java).create().get()
        // The sync runs on its own thread and join waits for onHandleIntent to return.
        Thread { service.onHandleIntent(null) }.apply { start() }.join()
        // awaitCount also covers a final state that is emitted after the thread has ended.
        result.awaitCount(1)
        result.assertValue(State.Success)

        assertEquals("ocean", column("SELECT location_prefix FROM location WHERE location_gid = 1"))
        assertEquals("drop,bubble", column("SELECT characterskin_prefix FROM characterskin WHERE characterskin_gid IN (1, 2) ORDER BY characterskin_gid"))
        assertEquals("shell,starfish", column("SELECT collectable_prefix FROM collectable WHERE collectable_gid IN (1, 2) ORDER BY collectable_gid"))
        assertEquals("ocean", column("SELECT theme_prefix FROM theme WHERE theme_gid = 1"))
        assertEquals("1,2", column("SELECT character_gid FROM character WHERE character_location_gid = 1 ORDER BY character_gid"))

        for (path in listOf(
            "character_skin/character_skin_01_atlas.json", "character_skin/drop.png", "character_skin/bubble.png",
            "theme/theme_1_ocean_basic_atlas.json", "theme/theme_basic.png", "theme/theme_1_ocean_frame_animations_atlas.json",
            "theme/theme.png", "theme/theme_1_ocean_background_4x.png", "theme/theme_1_ocean_config.json",
            "location/location_1_ocean_basic_atlas.json", "location/ocean.png"
        )) {
            // File.length returns 0 for a missing file, so this fails both for an empty download
            // and for no file at all, with the path as the message.
            assertTrue(path, File(context.filesDir, path).length() > 0)
        }
    }
}
