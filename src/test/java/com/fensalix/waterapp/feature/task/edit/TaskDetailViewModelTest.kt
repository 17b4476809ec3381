/*
 * Tests the detail and date view models without any UI: AppHarness.startKoin starts only the
 * dependency graph and database. The first test edits a task through TaskDetailViewModel, performs
 * the save path by hand through its task operator, and reads the task back through the DAO. The
 * second feeds edits to TaskDateViewModel and consumes the one-shot result event it publishes.
 */
package com.fensalix.waterapp.feature.task.edit

import app.core.TaskDateViewModel
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Creating a task through the detail screen's view model and setting its date, reminder and
 * repeat through the date dialog's view model.
 */
@RunWith(RobolectricTestRunner::class)
class TaskDetailViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        db = AppHarness.startKoin(app)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    @Test
    fun newTaskIsSavedWithItsFields() {
        // The importance 3 asserted on the stored task comes from this NewTask argument.
        val viewModel = TaskDetailViewModel(TaskDetailViewModel.Mode.NewTask(3))
        // Edits begin only after the view model reports the task loaded.
        waitFor { viewModel.isTaskLoaded }
        // The padded title is stored as "Water the plants", so it is trimmed somewhere between
        // this call and the insert.
        viewModel.updateTitle("  Water the plants\n")
        viewModel.updateDescription("balcony")
        // addChecklist appends an item, and the test then names it by writing straight into the
        // editing task.
        viewModel.addChecklist()
        viewModel.editingTask.checklists[0].title = "fern"
        // Tomorrow at 08:00, with the reminder enabled and no repeat.
        val due = LocalDate().plusDays(1).toDateTime(LocalTime(8, 0))
        viewModel.updateDateValues(ITask.DateValues(due, true, TaskRepeatingPattern.disabledPattern))

        // The save click's path: prepare the task, then insert it since its id is 0.
        val task = viewModel.editingTask.preProcessValues()
        assertEquals(0L, task.id)
        viewModel.arguments.taskOperator.insertTask(task).subscribeOn(Schedulers.io()).blockingAwait()

        // single throws unless exactly one active task has this title.
        val stored: Task = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet()
            .single { it.title == "Water the plants" }
        assertEquals("balcony", stored.memo)
        assertEquals(3, stored.importance)
        // No tag is set anywhere in this test, so a new task is expected to get tag 1.
        assertEquals(1L, stored.tagId)
        assertEquals(due, stored.dueAt)
        assertTrue(stored.isRemindEnabled)
        assertEquals(listOf("fern"), stored.checklists.map { it.title })
    }

    @Test
    fun dateDialogSetsDueDateReminderAndDailyRepeat() {
        val viewModel = TaskDateViewModel()
        // Starts from no due date, no reminder and the disabled repeat pattern.
        viewModel.setDateValues(ITask.DateValues(null, false, TaskRepeatingPattern.disabledPattern))
        val day = LocalDate().plusDays(2)
        viewModel.getDateValues().dueDateTime = day.toDateTimeAtStartOfDay()
        // The due date is written directly into the values object, so the change state is
        // recomputed by an explicit call; it must end up true.
        viewModel.updateChangeState()
        // The 09:30 reminder time is merged into the chosen day, giving a due time of that day at
        // 09:30.
        viewModel.enableReminder(LocalTime(9, 30))
        viewModel.setRepeatShortcut(TaskRepeatingPattern.Shortcut.Everyday)
        // The result is published asynchronously, so the test polls for it.
        waitFor { viewModel.dateValuesResultLiveData.value != null }

        // The event is consumed here; a null from getContentIfNotHandled would fail the test
        // through the not-null assertion.
        val result = viewModel.dateValuesResultLiveData.value!!.getContentIfNotHandled()!!
        assertEquals(day.toDateTime(LocalTime(9, 30)), result.dueDateTime)
        assertTrue(result.isRemindEnabled)
        val encoded = result.repeatingPattern.encode()
        // The encoded pattern is pinned to an exact value, so any change in the encoding fails
        // here. Decoding it must give back Everyday for the same day.
        assertEquals(0x03000001, encoded)
        assertEquals(TaskRepeatingPattern.Shortcut.Everyday, TaskRepeatingPattern.Companion.decode(encoded).shortcutFor(day))
        assertEquals(true, viewModel.hasChangesLiveData.value)
    }
}
