/*
 * Exercises the main screen's multi-select toolbar under Robolectric, using a real database that
 * AppHarness starts before each test and stops after it. Each test inserts three tasks, and
 * selectTwo opens the activity in list presentation and selects two of them. The test then presses
 * one toolbar action. The date and tag actions open a dialog through the navigation controller,
 * which the test finds among the nav host's child fragments and drives directly. Results are
 * confirmed by polling SQL counts with waitFor and then reading the rows back, and each test ends
 * by waiting for the selection to clear.
 */
package com.fensalix.waterapp.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.PreferenceManager
import app.core.TagPagerAdapter
import com.fensalix.lib.stcalendar.StCalendarView
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.tag.TagPickerDialog
import com.fensalix.waterapp.feature.task.edit.TaskDateDialog
import io.reactivex.schedulers.Schedulers
import org.joda.time.Days
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Batch edit on the main screen: the date and the tag picked for the selected tasks are saved to them; delete removes them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityBatchEditTest {
    private val app = RuntimeEnvironment.getApplication()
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
     * Runs a single-value query such as SELECT COUNT(*) and returns column 0 of the first row; use
     * closes the cursor afterwards.
     */
    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    private fun insert(title: String): Long {
        // Every task needs a tag, so each one takes the lowest seeded tag id. blockingGet on the
        // io scheduler returns the new row id before the test continues.
        val tagId = db.query("SELECT MIN(tag_id) FROM tag", null).use { it.moveToFirst(); it.getLong(0) }
        return db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId)).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun rows(activity: MainActivity): List<View> {
        val list = activity.taskListFragment.requireView().findViewById<RecyclerView>(R.id.taskRv)!!
        // RecyclerView creates row views only during layout, and nothing lays it out here. The
        // list is therefore measured and laid out at a fixed 1080x1920 before its children are
        // read. Each call repeats this so that rows bound since the last call are picked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return List(list.childCount) { list.getChildAt(it) }
    }

    /** Opens the list, selects the first and third rows ("Buy milk", "Water the plants"). */
    private fun selectTwo(): MainActivity {
        // The presentation is stored before the activity is built, so the activity opens on the
        // task list.
        GlobalContext.get().koin.get<PreferenceManager>().putString("last_presentation", MainViewModel.Presentation.LIST.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        waitFor { activity.taskListFragment.view != null && rows(activity).size == 3 }
        // A long click starts the selection with that row. Plain clicks on other rows add them
        // only once their checkboxes have appeared, hence the wait before the next click.
        rows(activity)[0].findViewById<View>(R.id.contentLo)!!.performLongClick()
        waitFor { rows(activity)[2].findViewById<View>(R.id.selectCkbx)!!.visibility == View.VISIBLE }
        rows(activity)[2].findViewById<View>(R.id.contentLo)!!.performClick()
        return activity
    }

    /**
     * Dialogs reached through the navigation controller are children of the nav host, which is the
     * primary navigation fragment, not of the activity's own fragment manager.
     */
    private fun dialogs(activity: MainActivity) = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments

    @Test
    fun datePickedForSelectionIsSavedToEachSelectedTask() {
        val milk = insert("Buy milk")
        val plants = insert("Water the plants")
        val dog = insert("Walk the dog")
        val activity = selectTwo()

        activity.findCachedView<View>(R.id.editDateIb).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDateDialog }
        val dialog = dialogs(activity).filterIsInstance<TaskDateDialog>().single()
        waitFor { dialog.view != null }
        val day = LocalDate().plusDays(3)
        val calendar = dialog.requireView().findViewById<StCalendarView>(R.id.calendarView)!!
        // Steps the calendar forward one month at a time until its first shown month is the
        // target's month. Three days ahead crosses at most one month boundary; for example, from
        // the 30th it takes one step.
        while (calendar.adapter.firstDateCurMonth.monthOfYear != day.monthOfYear) calendar.setMonthOffset(calendar.monthOffset + 1)
        // Cells are indexed by days from the adapter's startDate. If startDate is 10 days before
        // the target, the view at position 10 is built and clicked.
        calendar.adapter.getView(Days.daysBetween(calendar.adapter.startDate, day).days, null, null).performClick()
        dialog.requireView().findViewById<View>(R.id.saveBtn)!!.performClick()

        // Only the two selected tasks should receive a due date, so exactly two non-null rows show
        // that the save has reached the database.
        waitFor { count("SELECT COUNT(*) FROM task WHERE task_due_at IS NOT NULL") == 2 }
        for (id in listOf(milk, plants)) {
            val task = db.taskDao().getTaskById(id).subscribeOn(Schedulers.io()).blockingGet()
            assertEquals(day, task.dueAt!!.toLocalDate())
        }
        // The unselected task must still have no due date.
        assertEquals(null, db.taskDao().getTaskById(dog).subscribeOn(Schedulers.io()).blockingGet().dueAt)
        waitFor { activity.viewModel.isSelectionEmpty }
    }

    @Test
    fun tagPickedForSelectionIsSavedToEachSelectedTask() {
        val milk = insert("Buy milk")
        val plants = insert("Water the plants")
        insert("Walk the dog")
        val activity = selectTwo()
        // The toolbar's own edit bar shows while selecting.
        waitFor { activity.findViewById<View>(R.id.titleLo)!!.findViewById<View>(R.id.editLo)!!.visibility == View.VISIBLE }

        activity.findCachedView<View>(R.id.editTagIb).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.tagPickerDialog }
        val picker = dialogs(activity).filterIsInstance<TagPickerDialog>().single()
        waitFor { picker.view != null }
        val adapter = picker.requireView().findViewById<ViewPager>(R.id.tagPager)!!.adapter as TagPagerAdapter
        // Tags reach the picker asynchronously, so the test polls until the seeded Work tag is in
        // its list.
        waitFor { adapter.tagList.any { it.name == "Work" } }
        val work = adapter.tagList.first { it.name == "Work" }
        val grid = adapter.gridViews[0]
        // Clicks the cell in the first page's grid at Work's position in tagList.
        grid.adapter.getView(adapter.tagList.indexOf(work), null, grid).performClick()

        waitFor { count("SELECT COUNT(*) FROM task WHERE task_tag_id = ${work.id}") == 2 }
        // The wait above only shows that two rows carry Work; this query checks that they are
        // exactly the two selected tasks.
        assertEquals(2, count("SELECT COUNT(*) FROM task WHERE task_id IN ($milk, $plants) AND task_tag_id = ${work.id}"))
        waitFor { activity.viewModel.isSelectionEmpty }
    }

    @Test
    fun deleteRemovesOnlyTheSelectedTasks() {
        insert("Buy milk")
        insert("Water the plants")
        val dog = insert("Walk the dog")
        val activity = selectTwo()

        activity.findCachedView<View>(R.id.editDeleteIb).performClick()

        // Delete sets task_is_deleted instead of removing rows, so one undeleted task should
        // remain, and the next line checks it is the unselected one.
        waitFor { count("SELECT COUNT(*) FROM task WHERE task_is_deleted = 0") == 1 }
        assertEquals(1, count("SELECT COUNT(*) FROM task WHERE task_id = $dog"))
        // The list must also shrink to one row once the selection has cleared.
        waitFor { activity.viewModel.isSelectionEmpty && rows(activity).size == 1 }
    }
}
