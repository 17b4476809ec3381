/*
 * Runs the real App class through Robolectric's Config, so the app's own startup creates the Koin
 * graph and the database, and this test reads both from Koin. The stub server and the localization
 * bucket are started once for the class, before the app starts. The test picks a tag, stores it as
 * the last selected tag, and sends the widget's add action to TaskWidgetProvider. It then builds
 * the activity that the broadcast starts, saves a title, and checks the stored task and the
 * preference.
 */
package com.fensalix.waterapp.feature.widget

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.core.PreferenceManager
import app.core.TagRoomDao
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.App
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.stub.L10nBucketServer
import com.fensalix.waterapp.stub.StubServer
import com.fensalix.waterapp.ui.TextImageView
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Quick create from the widget's "+": the new task starts with the last selected tag and today as
 * its due date, and the save button stores it with them and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuickCreateTaskFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Fetched from Koin on each access because App, not this class, starts Koin.
     */
    private val db: WaterDoDatabase get() = GlobalContext.get().koin.get()

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /**
     * Polls up to 300 rounds: each round advances the main looper by 20 ms and sleeps 10 ms, so
     * about 6 s of looper time and 3 s of real time pass before an AssertionError is thrown.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun plusOpensQuickCreateWhichSavesTheTaskWithTheDefaultTagAndDueDate() {
        // Waits until the app's startup has seeded three tags.
        waitFor { db.query("SELECT COUNT(*) FROM tag", null).use { it.moveToFirst(); it.getInt(0) } == 3 }
        // Takes the second active tag, index 1, as the default to test.
        val tag = (db.tagDao() as TagRoomDao).loadActiveTags().subscribeOn(Schedulers.io()).blockingGet()[1]
        GlobalContext.get().koin.get<PreferenceManager>().putLong("last_tag_id_selected", tag.id!!)

        // Sends the widget provider a broadcast with widget id 7 and the add-task action; it is
        // expected to start QuickCreateTaskActivity.
        TaskWidgetProvider().onReceive(app, TaskWidgetProvider.Companion.createIntent(app, 7, "action_add_task", null))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(QuickCreateTaskActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(QuickCreateTaskActivity::class.java, intent).setup().get()
        // Runs pending main-thread work posted during the activity's setup.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.findViewById<View>(R.id.quick_create_lo_root)!!
        // The tag field shows the stored last-selected tag's name once loading finishes.
        waitFor { root.findViewById<TextImageView>(R.id.quick_create_tiv_tag)!!.text.toString() == tag.name }

        root.findViewById<EditText>(R.id.quick_create_edt_title)!!.setText("Buy water")
        root.findViewById<View>(R.id.quick_create_ib_save)!!.performClick()

        // Saving finishes the activity, which is the signal that the insert was issued.
        waitFor { activity.isFinishing }
        val stored = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().single()
        assertEquals("Buy water", stored.title)
        assertEquals(tag.id, stored.tag.id)
        // The due date defaults to the start of today.
        assertEquals(DateTime().withTimeAtStartOfDay(), stored.dueAt)
        // Saving leaves the last-selected tag preference set to the same tag.
        assertTrue(GlobalContext.get().koin.get<PreferenceManager>().getLong("last_tag_id_selected", 0L) == tag.id)
    }

    companion object {
        /**
         * Started in servers before any test in this class and stopped in stop after the last one.
         */
        private lateinit var server: StubServer
        private lateinit var bucket: L10nBucketServer

        @BeforeClass
        @JvmStatic
        fun servers() {
            server = AppHarness.startServer()
            bucket = AppHarness.startBucket()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            bucket.stop()
        }
    }
}
