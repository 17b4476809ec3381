/*
 * Opens the statistics screen from the main screen's drawer with the full app harness, checking
 * the week's done-task count and bar values, and that the avatar loads a downloaded atlas and
 * switches to another atlas when the Christmas setting and skin change.
 */
package com.fensalix.waterapp.feature.stats

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import com.fensalix.waterapp.feature.sync.State
import com.github.mikephil.charting.charts.BarChart
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The statistics screen opened from the main screen's drawer: the week's tasks done, and the avatar in the worn skin.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Starts the whole app harness, which is torn down again in tearDown.
        AppHarness.start(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /**
     * Delegates to the harness's polling helper, since database and network results arrive
     * asynchronously.
     */
    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun drawerStatisticsShowsTheWeeksTasksDone() {
        // For example, on a Wednesday dayOfWeek is 3, so weekStart is three days back, on Sunday;
        // on a Sunday 7 % 7 is 0, so weekStart is today.
        val today = DateTime().withTimeAtStartOfDay()
        // The week starts on Sunday (day 7), the settings' default.
        val weekStart = today.minusDays(today.dayOfWeek % 7)
        val database = GlobalContext.get().koin.get<WaterDoDatabase>()
        val dao = database.taskDao()
        // The day before the week is not counted.
        for (day in listOf(-1, 0, 3, 3, 6)) {
            // Days 0, 3, 3 and 6 give bars 1, 2 and 1 at those indices and 4 done in total; empty
            // days show 0.3. The 9 am time keeps every task well inside its day.
            dao.insertSingle(TaskEntity(title = "done", tagId = 1, doneAt = weekStart.plusDays(day).plusHours(9)))
                .subscribeOn(Schedulers.io()).blockingGet()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

        activity.findViewById<View>(R.id.menuStatisticsTiv)!!.performClick()

        // The completed count appearing as "4" is the sign that loading has finished, so the chart
        // is read only after it.
        waitFor { activity.findViewById<TextView>(R.id.completeNumTxt)?.text?.toString() == "4" }
        val chart = activity.findViewById<BarChart>(R.id.chart)!!
        assertEquals(listOf(1f, 0.3f, 0.3f, 2f, 0.3f, 0.3f, 1f), chart.barData.getDataSetByIndex(0).values.map { it.y })
        assertEquals(R.id.statisticsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theAvatarDrawsTheWornSkinFromItsDownloadedOrChristmasAtlas() {
        val server = AppHarness.startServer()
        try {
            // Subscribed before the sync runs, so a Success emitted during the run is caught.
            val synced = ResourceSyncService.stateSubject.filter { it == State.Success }.test()
            val sync = Robolectric.buildService(ResourceSyncService::class.java).create().get()
            // The sync runs on a separate thread that is joined, keeping the work off the test
            // thread, which blocks until it ends.
            Thread { sync.onHandleIntent(null) }.apply { start() }.join()
            // Waits for exactly one Success before the main screen is opened, so the atlas is
            // already downloaded.
            synced.awaitCount(1).assertValueCount(1)
            val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

            activity.findViewById<View>(R.id.menuStatisticsTiv)!!.performClick()

            waitFor { activity.findViewById<CharacterView>(R.id.avatar)?.atlas != null }
            val avatar = activity.findViewById<CharacterView>(R.id.avatar)!!
            // The view is given a fixed 120 by 160 size and drawn once, since it has no parent
            // layout in this test.
            avatar.layout(0, 0, 120, 160)
            avatar.draw(Canvas(Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)))

            // With the Christmas decoration on, the second character wears its packaged Christmas atlas.
            GlobalContext.get().koin.get<PreferenceManager>().putBoolean("is_xmas_decoration_enabled", true)
            GlobalContext.get().koin.get<GamePropertyManager>().setCharacterSkin(2)
            // Polls until the atlas bitmap's top-left pixel equals the expected ARGB value, which
            // shows that the atlas was replaced after the skin change.
            waitFor { avatar.atlas!!.bitmap.getPixel(0, 0) == 0xFF1B7A3E.toInt() }
        } finally {
            server.stop()
        }
    }
}
