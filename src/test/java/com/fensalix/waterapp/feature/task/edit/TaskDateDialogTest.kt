/*
 * Opens MainActivity, starts a new task from the create button and goes from the task detail
 * screen into TaskDateDialog through the nav controller. openDateDialog leaves the activity in a
 * field so later waits can read its current destination. One test picks tomorrow in the calendar,
 * sets a 10:30 reminder and a daily repeat, saves through the detail screen and reads the stored
 * task back. The other sets a custom weekly repeat through RepeatPatternDialog and compares it
 * with the week days the dialog shows.
 */
package com.fensalix.waterapp.feature.task.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.RepeatPatternDialog
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import app.core.TimePickerDialog
import com.fensalix.lib.stcalendar.StCalendarView
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import com.fensalix.waterapp.ui.StTimePicker
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Days
import org.robolectric.shadows.ShadowDialog
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The date dialog as the task detail screen opens it. */
@RunWith(RobolectricTestRunner::class)
class TaskDateDialogTest {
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

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Set by openDateDialog and read by the waits in the tests after it returns.
     */
    private lateinit var activity: MainActivity

    private fun openDateDialog(): Pair<TaskDetailFragment, TaskDateDialog> {
        activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        activity.findViewById<View>(R.id.createLottie)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }
        // Both the detail screen and the date dialog are children of this host; the detail is the
        // first child and the dialog, added later, the last.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val detail = host.childFragmentManager.fragments.first() as TaskDetailFragment
        // The title is set only after the task has loaded.
        waitFor { detail.viewModel.isTaskLoaded }
        detail.requireView().findViewById<EditText>(R.id.titleEdt)!!.setText("Water the plants")

        detail.requireView().findViewById<View>(R.id.dueDateTxt)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDateDialog }
        val dialog = host.childFragmentManager.fragments.last() as TaskDateDialog
        waitFor { dialog.view != null }
        return detail to dialog
    }

    @Test
    fun dateDialogSetsDueDateReminderAndDailyRepeat() {
        val (detail, dialog) = openDateDialog()
        val root = dialog.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.reminderDeleteBtn)!!.visibility)

        // Tomorrow's cell in the month grid.
        val tomorrow = LocalDate().plusDays(1)
        val calendar = root.findViewById<StCalendarView>(R.id.calendarView)!!
        // Steps the calendar one month forward until its current month is tomorrow's, so when
        // today is 31 January the grid moves once, to February.
        while (calendar.adapter.firstDateCurMonth.monthOfYear != tomorrow.monthOfYear) calendar.setMonthOffset(calendar.monthOffset + 1)
        // The cell's adapter position is the number of days from the grid's start date to
        // tomorrow.
        calendar.adapter.getView(Days.daysBetween(calendar.adapter.startDate, tomorrow).days, null, null).performClick()

        root.findViewById<View>(R.id.reminderTiv)!!.performClick()
        // The reminder row opens a TimePickerDialog, reached as the latest dialog.
        val timeDialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        waitFor { timeDialog.findViewById<View>(R.id.timePicker) != null }
        timeDialog.findViewById<StTimePicker>(R.id.timePicker)!!.setTime(LocalTime(10, 30))
        assertEquals(listOf(app.getString(R.string.dialog_date_am), app.getString(R.string.dialog_date_pm)),
            timeDialog.findViewById<NumberPickerView>(R.id.apmPicker)!!.displayedValues.toList())
        timeDialog.findViewById<View>(R.id.saveTxt)!!.performClick()
        // A 10:30 reminder is shown as "10:30 AM", and after that the delete button appears.
        waitFor { root.findViewById<TextView>(R.id.reminderTiv)!!.text.toString() == "10:30 AM" }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.reminderDeleteBtn)!!.visibility)

        root.findViewById<View>(R.id.repeatTiv)!!.performClick()
        // Tapping the repeat row shows the repeat type list, whose position 1 gives the every-day
        // label.
        waitFor { root.findViewById<View>(R.id.repeatTypeLo)!!.visibility == View.VISIBLE }
        val repeatTypes = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.repeatTypeRv)!!
        // The list is laid out by hand so position 1 has a view holder to click.
        repeatTypes.measure(0, 0); repeatTypes.layout(0, 0, 1000, 1000)
        repeatTypes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        root.findViewById<View>(R.id.backToFirstIb)!!.performClick()
        waitFor { root.findViewById<TextView>(R.id.repeatTiv)!!.text.toString() == app.getString(R.string.taskedit_repeat_everyday) }
        root.findViewById<View>(R.id.saveBtn)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskDetailFragment }

        detail.requireView().findViewById<View>(R.id.saveTxt)!!.performClick()
        waitFor { db.query("SELECT COUNT(*) FROM task", null).use { it.moveToFirst(); it.getInt(0) } > 0 }
        val task = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().single().entity
        // dueAt is converted into the zone of tomorrow's start of day before comparing it with
        // tomorrow at 10:30.
        assertEquals(tomorrow.toDateTime(LocalTime(10, 30)), task.dueAt!!.toDateTime(tomorrow.toDateTimeAtStartOfDay().zone))
        assertEquals(true, task.isRemindEnabled)
        assertEquals(TaskRepeatingPattern.Type.Day, task.repeatingPattern.type)
        // A daily repeat is stored as type Day with period 1.
        assertEquals(1, task.repeatingPattern.period)
    }

    @Test
    fun customWeeklyRepeatKeepsTheDayTheDialogShows() {
        val (_, dialog) = openDateDialog()
        val root = dialog.requireView()
        root.findViewById<View>(R.id.repeatTiv)!!.performClick()
        root.findViewById<View>(R.id.customBtnLo)!!.performClick()
        waitFor { root.findViewById<View>(R.id.customizedLo)!!.visibility == View.VISIBLE }
        root.findViewById<View>(R.id.frequencyTitleTxt)!!.performClick()
        val repeatDialog = ShadowDialog.getLatestDialog() as RepeatPatternDialog
        // Amount and unit pickers are both set to 2; the test expects this to give a weekly repeat
        // with period 2.
        repeatDialog.findViewById<NumberPickerView>(R.id.repeatAmountPicker)!!.value = 2
        repeatDialog.findViewById<NumberPickerView>(R.id.repeatUnitPicker)!!.value = 2
        repeatDialog.findViewById<View>(R.id.saveTxt)!!.performClick()

        waitFor { dialog.viewModel.getDateValues().repeatingPattern.type == TaskRepeatingPattern.Type.Week }
        // The expected pattern uses the adapter's selectedDays, so the week days shown in the
        // dialog must be the ones stored.
        assertEquals(TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 2, dialog.weekDayAdapter.selectedDays), dialog.viewModel.getDateValues().repeatingPattern)
    }
}
