/*
 * Drives the task detail screen inside a Robolectric-built MainActivity and checks what its save
 * writes to the Room database and to the game's coin balance. Each test gets the database from
 * AppHarness.start and calls AppHarness.stop afterwards, so every test begins with a fresh app
 * state. The detail screen is reached by clicking real views. The test then polls until navigation
 * lands on the detail destination and the view model reports its task loaded, and only after that
 * does it edit fields. Results are read back with raw SQL on the task table, polling because the
 * save completes asynchronously.
 */
package com.fensalix.waterapp.feature.task.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import app.core.PreferenceManager
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.game.GamePropertyManager
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The task detail as the main screen's create button opens it. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in setUp from AppHarness.start; the SQL checks below query it directly.
     */
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        db = AppHarness.start(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /**
     * Delegates to AppHarness.waitFor so every test here polls by the same rule.
     */
    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun createButtonOpensDetailAndSaveStoresTheTaskFinishedWhenMarkedDone() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

        activity.findViewById<View>(R.id.createLottie)!!.performClick()
        // The click navigates asynchronously, so the fragment lookup must wait until the nav
        // controller has reached the detail destination.
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        // The detail fragment is the first child of the primary navigation fragment; the cast
        // throws if another destination is showing.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as TaskDetailFragment
        // Fields are edited only once the view model has its task.
        waitFor { fragment.viewModel.isTaskLoaded }

        fragment.requireView().findViewById<EditText>(R.id.titleEdt)!!.setText("Water the plants")
        // After this click the stored importance is expected to be 3.
        fragment.requireView().findViewById<View>(R.id.ckbx1)!!.performClick()
        fragment.requireView().findViewById<View>(R.id.doneTiv)!!.performClick()
        fragment.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()

        // At least one row with a done date shows that the save ran with the task marked done.
        waitFor { db.query("SELECT COUNT(*) FROM task WHERE task_done_date IS NOT NULL", null).use { it.moveToFirst(); it.getInt(0) } > 0 }
        // Saving a finished task is expected to raise the coin amount to exactly 1.
        waitFor { GlobalContext.get().koin.get<GamePropertyManager>().getCoinAmount() == 1 }
        db.query("SELECT task_title, task_importance FROM task", null).use {
            it.moveToFirst()
            assertEquals("Water the plants", it.getString(0))
            assertEquals(3, it.getInt(1))
        }
        // A successful save also leaves the detail destination.
        waitFor { activity.navController.currentDestination?.id != R.id.taskDetailFragment }
    }

    /**
     * The same wait sequence as the first test, shared by the two tests below.
     */
    private fun openDetail(activity: MainActivity): TaskDetailFragment {
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as TaskDetailFragment
        waitFor { fragment.viewModel.isTaskLoaded }
        return fragment
    }

    @Test
    fun coachMarkPointsAtImportanceUntilItsPopupIsTapped() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        activity.findViewById<View>(R.id.createLottie)!!.performClick()
        val fragment = openDetail(activity)
        // Advances the main looper clock by 600 ms, so anything posted with a delay up to then has
        // run before the popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val popup = fragment.timerCoordinator!!
        assertEquals(app.getString(R.string.tutorial_addtask_importance), popup.popupDescription)
        assertEquals(fragment.viewBinding.importanceView, fragment.lifecycleSubscriptions!!.target.targetView)
        (popup.view as ViewGroup).getChildAt(0).performClick()
        assertTrue(GlobalContext.get().koin.get<PreferenceManager>().getBoolean("is_coach_mark_edit_task_shown", false))
    }

    @Test
    fun doneOnAStoredRepeatingTaskFinishesItAsTheListDoes() {
        // Due at the start of today and repeating weekly on today's weekday, so the stored task is
        // due now.
        val due = DateTime().withTimeAtStartOfDay()
        val weekly = TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 1, setOf(due.dayOfWeek))
        val id = db.taskDao().insertSingle(TaskEntity(title = "Water the plants", tagId = 1L, importance = 3, dueAt = due, repeatingPattern = weekly))
            .subscribeOn(Schedulers.io()).blockingGet()
        // Passing the id to createIntent opens that stored task's detail screen directly.
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, id)).setup().get()
        val fragment = openDetail(activity)
        // Waits until the checkbox shows as checked for this importance-3 task, which means the
        // stored values have reached the views.
        waitFor { fragment.requireView().findViewById<CheckBox>(R.id.ckbx1)!!.isChecked }

        fragment.requireView().findViewById<View>(R.id.doneTiv)!!.performClick()
        fragment.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()

        // Finishing a repeating task marks exactly one row done.
        waitFor { db.query("SELECT COUNT(*) FROM task WHERE task_done_date IS NOT NULL", null).use { it.moveToFirst(); it.getInt(0) } == 1 }
        // It also leaves one open row with task_sequence_num 2.
        waitFor { db.query("SELECT COUNT(*) FROM task WHERE task_sequence_num = 2 AND task_done_at IS NULL", null).use { it.moveToFirst(); it.getInt(0) } == 1 }
        waitFor { GlobalContext.get().koin.get<GamePropertyManager>().getCoinAmount() == 1 }
    }
}
