/*
 * Drives the water-ball game fragment inside a Robolectric activity, using the Koin graph and
 * database from AppHarness. onGame is the only way game state is read: it posts work to the libGDX
 * thread and idles the main looper while it waits, so main-thread work queued in the meantime
 * still runs. waitFor repeats a check while idling the looper, which lets asynchronous database
 * writes and game updates settle. The chest test starts the local server itself and stops it in a
 * finally block.
 */
package com.fensalix.waterapp.feature.game

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.core.AtlasAsset
import app.core.BaseStageActor
import app.core.GameScene
import app.core.Item
import app.core.PreferenceManager
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.fensalix.util.atlas.AtlasMeta
import com.google.gson.Gson
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.game.gdx.WaterBallGameFragment
import com.fensalix.waterapp.feature.game.gdx.actor.BoxActor
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import com.fensalix.waterapp.ui.LoadingDialogFragment
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/** The water-ball game in the main screen's game presentation: balls from tasks, tap to finish or select, the chest box and its chest, tilt. */
@RunWith(RobolectricTestRunner::class)
class WaterBallGameTest {
    /**
     * The fragment calls back through WaterBallGameFragment.Host. drawn stays null until
     * onTasksReady delivers items, and the chest tests use it to detect whether anything was
     * drawn.
     */
    class HostActivity : FragmentActivity(), WaterBallGameFragment.Host {
        var drawn: Array<Item>? = null
        override fun onTasksReady(tasks: Array<Item>) {
            drawn = tasks
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase
    private lateinit var fragment: WaterBallGameFragment
    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        db = AppHarness.startKoin(app)
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Registers an accelerometer with the shadow sensor manager before any fragment starts, so
        // the game view has a sensor to listen to. The tilt test depends on it.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
    }

    @After
    fun tearDown() {
        // Guards the lateinit fragment so teardown does not throw when startGame never assigned
        // it.
        if (::fragment.isInitialized) fragment.application?.exit()
        AppHarness.stop()
    }

    /**
     * Returns the first column of the first row of a single-value query, for example a COUNT(*).
     */
    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Tries up to 1000 times, each round idling the main looper and then sleeping 10 ms, so it
     * gives up with an AssertionError after roughly ten seconds plus processing time.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun <T> onGame(job: () -> T): T {
        val result = CompletableFuture<T>()
        // Any exception thrown on the game thread is passed back through the future, so it fails
        // the test instead of being lost on that thread.
        Gdx.app.postRunnable { try { result.complete(job()) } catch (e: Throwable) { result.completeExceptionally(e) } }
        // Loops while idling the main looper; the one-second limit on get applies only after the
        // future is already done.
        while (!result.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return result.get(1, TimeUnit.SECONDS)
    }

    private fun insert(title: String, importance: Int): Long {
        // Every task needs a tag, so this uses the lowest tag id present in the tag table.
        val tag = db.query("SELECT MIN(tag_id) FROM tag", null).use { it.moveToFirst(); it.getLong(0) }
        // The insert is subscribed on the io scheduler and blocked on, so the row exists before
        // the game loads tasks.
        return db.taskDao().insertSingle(TaskEntity(title = title, tagId = tag, importance = importance))
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun startGame() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fragment = WaterBallGameFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The game world is created asynchronously after the view starts, so the fragment is
        // usable only once waterWorld appears.
        waitFor { fragment.gameView?.waterWorld != null }
    }

    /**
     * Maps each ball's task title to its width, read on the game thread. Duplicate titles would
     * collapse into a single entry.
     */
    private fun balls() = onGame { fragment.gameView!!.waterWorld.waterBallStage.taskWaterBalls.values.associate { it.task.title to it.width } }

    @Test
    fun eachTaskIsABallSizedByItsImportance() {
        insert("Low", 1)
        insert("Mid", 2)
        insert("High", 3)
        startGame()
        waitFor { balls().size == 3 }
        val density = app.resources.displayMetrics.density
        // Width starts at 90 dp for importance 1 and grows by 30 dp per step, giving 120 dp for 2
        // and 150 dp for 3, each multiplied by the display density.
        assertEquals(mapOf("Low" to 90f * density, "Mid" to 120f * density, "High" to 150f * density), balls())
    }

    /** Taps the one ball on the game view. */
    private fun tapTheBall() {
        waitFor { balls().size == 1 }
        val stage = fragment.gameView!!.waterWorld.waterBallStage
        // A ball can be in the map before it is added to a stage, and a tap sent earlier would
        // miss it.
        waitFor { onGame { stage.taskWaterBalls.values.first().stage != null } }
        val (x, y) = onGame {
            val ball: BaseStageActor = stage.taskWaterBalls.values.first()
            // Alignment 1 is libGDX's Align.center, so this is the ball's centre. Touch y counts
            // from the top while stage y counts from the bottom, so y is flipped against the
            // graphics height.
            ball.getX(1) to Gdx.graphics.height - ball.getY(1)
        }
        // The game surface is the first child of gameLo. Events go straight to it as a down and
        // then an up 50 ms later.
        val view = fragment.requireView().findViewById<FrameLayout>(R.id.gameLo)!!.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun tappingABallFinishesItsTaskAndFillsTheChest() {
        val id = insert("Water the plants", 2)
        startGame()
        tapTheBall()
        waitFor { count("SELECT COUNT(*) FROM task WHERE task_id = $id AND task_done_at IS NOT NULL") == 1 }
        // One finished ball adds one to the chest progress.
        waitFor { fragment.gameView!!.waterWorld.gameScene.progress == 1 }
    }

    @Test
    fun whileSelectingATapSelectsTheBallsTaskInsteadOfFinishingIt() {
        val id = insert("Water the plants", 2)
        startGame()
        // In selecting mode the same tap puts the ball's task into selectedTasks, and the count
        // below confirms that no task was marked done.
        fragment.viewModel.enterSelectingMode()
        tapTheBall()
        waitFor { fragment.viewModel.selectedTasks.map { it.id } == listOf(id) }
        assertEquals(0, count("SELECT COUNT(*) FROM task WHERE task_done_at IS NOT NULL"))
    }

    /**
     * Adds unlocked character skins to unlocked collectables, so opening a chest shows as an
     * increase of one whichever kind it unlocks.
     */
    private fun unlocked(): Int = count(
        "SELECT (SELECT COUNT(*) FROM characterskin WHERE characterskin_is_unlocked = 1) + " +
            "(SELECT COUNT(*) FROM collectable WHERE collectable_is_unlocked = 1)")

    @Test
    fun fifteenFinishedTasksFillTheChestBoxAndATapOnItOpensTheChest() {
        val server = AppHarness.startServer()
        try {
            val sync = Robolectric.buildService(ResourceSyncService::class.java).create().get()
            // Runs the resource sync on a separate thread and joins it, so the resources are
            // stored before the game starts.
            Thread { sync.onHandleIntent(null) }.apply { start() }.join()
            // The test expects completing these fifteen tasks to bring the box to
            // GameScene.CHEST_FULL.
            repeat(15) { insert("Water the plants ${it + 1}", 2) }
            startGame()
            val scene = fragment.gameView!!.waterWorld.gameScene
            waitFor { scene.box?.let { it.stage != null && it.width > 0 } == true }
            // progress is a private field of BoxActor and is read by reflection, so renaming the
            // field breaks this test.
            val progress = BoxActor::class.java.getDeclaredField("progress").apply { isAccessible = true }
            assertEquals(0, progress.getInt(scene.box))
            waitFor { fragment.viewModel.filteredTasksData.value?.size == 15 }
            // Completes the tasks through the fragment rather than by tapping, once all fifteen
            // are in the filtered list.
            fragment.viewModel.filteredTasksData.value!!.forEach { fragment.completeTask(it) }
            waitFor { progress.getInt(scene.box) == GameScene.CHEST_FULL }

            val before = unlocked()
            // The box's centre in stage coordinates, flipped to top-origin touch coordinates in
            // the same way as for the balls.
            val (x, y) = onGame { scene.box!!.let { it.x + it.width / 2 to Gdx.graphics.height - (it.y + it.height / 2) } }
            val view = fragment.requireView().findViewById<FrameLayout>(R.id.gameLo)!!.getChildAt(0)
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            waitFor { activity.drawn != null }
            assertEquals(1, activity.drawn!!.size)
            assertEquals(before + 1, unlocked())
            // Opening the chest uses up the stored water and leaves zero. The default of -1 tells
            // a missing key apart from zero.
            assertEquals(0, PreferenceManager(app).getInt("water_amount", -1))
        } finally {
            server.stop()
        }
    }

    @Test
    fun openingTheChestWithTooLittleWaterRefuses() {
        PreferenceManager(app).putInt("water_amount", 10)
        startGame()
        // Calls loadData directly instead of tapping the box. The refusal must show a toast, open
        // no loading dialog, draw nothing and leave the water at 10.
        fragment.loadData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_422_unknown_problem, 0), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<LoadingDialogFragment>(), activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>())
        assertEquals(null, activity.drawn)
        assertEquals(10, PreferenceManager(app).getInt("water_amount", -1))
    }

    @Test
    fun anAtlasKeepsTenOrMoreNumberedFramesInOrder() {
        startGame()
        // One one-pixel frame is reused for every entry. Single quotes keep the Kotlin string
        // readable and are replaced by double quotes before parsing.
        val frame = "{'frame':{'x':0,'y':0,'w':1,'h':1},'spriteSourceSize':{'x':0,'y':0,'w':1,'h':1},'sourceSize':{'w':1,'h':1}}"
        val json = ("{'frames':{" + (1..11).joinToString(",") { "'spin_$it.png':$frame" } + "},'meta':{'image':'spin.png','size':{'w':1,'h':1},'scale':1}}").replace('\'', '"')
        val order = onGame {
            // Eleven frames, spin_1 to spin_11, check numeric order: spin_10 and spin_11 must come
            // after spin_9 and not after spin_1, where plain text sorting would put them.
            AtlasAsset(Texture(Pixmap(1, 1, Pixmap.Format.RGBA8888)), Gson().fromJson(json, AtlasMeta::class.java)).findRegions("spin").map { it.index }
        }
        assertEquals((1..11).toList(), order)
    }

    @Test
    fun tiltingTurnsTheWaterWorldsGravity() {
        startGame()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The view registers its sensor listener only after starting, so the event is sent once
        // the shadow shows that listener is registered.
        waitFor { shadowOf(sensorManager).hasListener(fragment.gameView!!.sensors) }
        val water = fragment.gameView!!.waterUniverse.water
        assertEquals(0f, onGame { water.world.gravity.x }, 0.01f)
        val event = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(9f, 3f, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
        // Gravity is read on the game thread, where the physics world is updated.
        waitFor { onGame { water.world.gravity.x } != 0f }
        assertNotEquals(0f, onGame { water.world.gravity.x })
    }
}
