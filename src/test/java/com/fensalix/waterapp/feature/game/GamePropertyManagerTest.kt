/*
 * Checks that the game property manager reads coin and water amounts from preferences, writes
 * water back, and carries theme and character-skin choices over into a freshly built manager.
 * setUp starts the local server through AppHarness, then Koin, and tearDown stops them in reverse
 * order. Theme configs are written as JSON files under the app's files directory before any
 * manager is created, so its subjects can load them when they first emit.
 */
package com.fensalix.waterapp.feature.game

import android.content.Context
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GamePropertyManagerTest {
    private lateinit var server: StubServer
    private lateinit var context: Context

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        context = RuntimeEnvironment.getApplication()
        AppHarness.startKoin(context)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
        server.stop()
    }

    /**
     * Resolves the manager from the running Koin graph; the tests also build managers directly
     * from a Context to show that stored state is read on construction.
     */
    private fun manager(): GamePropertyManager = GlobalContext.get().koin.get()

    @Test
    fun offlineCoinsAndWaterComeFromAndGoToPreferences() {
        val prefs = PreferenceManager(context)
        prefs.putInt("coin_amount", 40)
        prefs.putInt("water_amount", 7)

        val manager = manager()
        assertEquals(40, manager.getCoinAmount())
        assertEquals(7, manager.waterAmountSubject.value)

        // The value is checked on a new instance rather than this one, so the assertion passes
        // only if saveWaterAmount wrote to storage and not just to the subject.
        manager.saveWaterAmount(context, 22)
        assertEquals(22, GamePropertyManager(context).waterAmountSubject.value)
    }

    @Test
    fun themeAndSkinChoicesPersistAndLoadFromFilesDir() {
        for ((gid, prefix) in listOf(1 to "default", 2 to "suntown")) {
            // Writes two configs, gid 1 with prefix default and gid 2 with prefix suntown, at
            // theme/theme_<gid>_<prefix>_config.json. Each lists its own gid as its only character
            // id.
            File(context.filesDir, "theme/theme_${gid}_${prefix}_config.json").apply { parentFile!!.mkdirs() }.writeText(
                """{"gid":$gid,"nameKey":"theme_$gid","prefix":"$prefix","gradientColors":[],"objectIds":[],
                   "imageScale":4,"animation":{},"characterIds":[$gid]}"""
            )
        }
        val manager = manager()
        // Each read filters for the wanted gid and waits at most five seconds, so a missing
        // emission fails through the timeout instead of hanging the test.
        assertEquals(1L, manager.themeResourceSubject.filter { it.entity.gid == 1L }.timeout(5, TimeUnit.SECONDS).blockingFirst().config.gid)
        assertEquals(1L, manager.characterSkinResourceSubject.filter { it.entity.gid == 1L }.timeout(5, TimeUnit.SECONDS).blockingFirst().entity.gid)

        manager.setTheme(2L)
        assertEquals("suntown", manager.themeResourceSubject.filter { it.entity.gid == 2L }.timeout(5, TimeUnit.SECONDS).blockingFirst().config.prefix)
        manager.setCharacterSkin(2L)
        // Waiting for gid 2 here makes sure the skin change has been emitted before a second
        // manager reads the stored choice.
        manager.characterSkinResourceSubject.filter { it.entity.gid == 2L }.timeout(5, TimeUnit.SECONDS).blockingFirst()

        // A manager built directly must start from the stored choices, gid 2 for both, so its
        // first emission is read without filtering.
        val reloaded = GamePropertyManager(context)
        assertEquals(2L, reloaded.themeResourceSubject.timeout(5, TimeUnit.SECONDS).blockingFirst().entity.gid)
        assertEquals(2L, reloaded.characterSkinResourceSubject.timeout(5, TimeUnit.SECONDS).blockingFirst().entity.gid)
    }
}
