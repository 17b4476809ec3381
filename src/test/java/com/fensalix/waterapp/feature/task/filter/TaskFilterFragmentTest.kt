/*
 * Checks the filter panel that the main screen's filter button opens, using three tasks inserted
 * through TaskRepository: one due today, one due tomorrow and one with no due date. It waits for
 * the main list to show all three, opens the panel, and confirms that every importance is
 * selected. It then taps "today" and checks both the filtered main list and the counts the panel
 * shows for each filter.
 */
package com.fensalix.waterapp.feature.task.filter

import android.view.View
import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.ui.ImportanceView
import com.fensalix.waterapp.ui.TextImageView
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

/** The filter panel as the main screen's toolbar opens it: its counts and importance boxes, and the list its "today" leaves. */
@RunWith(RobolectricTestRunner::class)
class TaskFilterFragmentTest {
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

    @Test
    fun todayShowsOnlyTodaysTasksInTheMainList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        // The repository comes from the running Koin graph, so the inserts go through the app's
        // real insert path.
        val repository: TaskRepository = GlobalContext.get().koin.get()
        // 23:00 today keeps the first task inside today, and its plus-one-day copy inside
        // tomorrow.
        val today = DateTime().withTime(23, 0, 0, 0)
        listOf(
            TaskEntity(title = "today", tagId = 1L, dueAt = today),
            TaskEntity(title = "tomorrow", tagId = 1L, dueAt = today.plusDays(1)),
            TaskEntity(title = "someday", tagId = 1L)
        ).forEach { repository.insertTask(Task(it)).subscribeOn(Schedulers.io()).blockingAwait() }
        // Without a filter the main list shows all three tasks.
        waitFor { activity.viewModel.filteredTasksData.value?.size == 3 }

        activity.findViewById<View>(R.id.filterTiv)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.taskFilterFragment }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first() as TaskFilterFragment
        // All three importance levels start selected.
        assertEquals(setOf(1, 2, 3), fragment.requireView().findViewById<ImportanceView>(R.id.filterImportanceView)!!.selectedSet)
        fragment.requireView().findViewById<View>(R.id.filterTodayTiv)!!.performClick()

        // After "today" only the task due at 23:00 today remains.
        waitFor { activity.viewModel.filteredTasksData.value?.size == 1 }
        assertEquals(listOf("today"), activity.viewModel.filteredTasksData.value!!.map { it.title })
        val counts = listOf(R.id.filterAllTiv, R.id.filterTodayTiv, R.id.filterUpcomingTiv, R.id.filterUnscheduledTiv)
        // Expected counts are all 3, today 1 (due 23:00 today), upcoming 1 (due tomorrow) and
        // unscheduled 1 (no due date). The test polls because the counts may update after the list
        // does.
        waitFor { counts.map { fragment.requireView().findViewById<TextImageView>(it)!!.count } == listOf(3, 1, 1, 1) }
    }
}
