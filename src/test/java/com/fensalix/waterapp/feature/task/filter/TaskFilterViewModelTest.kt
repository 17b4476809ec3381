package com.fensalix.waterapp.feature.task.filter

import android.os.Looper
import app.core.AppModule
import app.core.CoreModule
import app.core.NetworkModule
import app.core.TaskFilterViewModel
import app.core.TaskRepository
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The filter panel's "today" choice over the tasks in the database.
 */
@RunWith(RobolectricTestRunner::class)
class TaskFilterViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
        db = GlobalContext.get().koin.get()
        waitFor { db.query("SELECT COUNT(*) FROM tag", null).use { it.moveToFirst(); it.getInt(0) } == 3 }
    }

    @After
    fun tearDown() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun todayShowsOnlyTodaysTasks() {
        val repository: TaskRepository = GlobalContext.get().koin.get()
        val today = DateTime().withTime(23, 0, 0, 0)
        listOf(
            TaskEntity(title = "today", tagId = 1L, dueAt = today),
            TaskEntity(title = "tomorrow", tagId = 1L, dueAt = today.plusDays(1)),
            TaskEntity(title = "someday", tagId = 1L)
        ).forEach { repository.insertTask(Task(it)).subscribeOn(Schedulers.io()).blockingAwait() }

        val viewModel = TaskFilterViewModel()
        waitFor { viewModel.allTaskCount.value == 3 }
        viewModel.selectToday()
        waitFor { viewModel.groupData.value?.dateFilterMode == 1 }

        assertEquals(1, viewModel.todayTaskCount.value)
        assertEquals(1, viewModel.upcomingTaskCount.value)
        assertEquals(1, viewModel.unscheduledTaskCount.value)
        val filter = viewModel.groupData.value!!
        val shown = db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet()
            .filter { filter.filter(it) == TaskFilter.FilterResult.Pass }
        assertEquals(listOf("today"), shown.map { it.title })
    }
}
