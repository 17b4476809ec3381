package com.fensalix.waterapp.app

import android.os.Looper
import app.core.AppModule
import app.core.CoreModule
import app.core.NetworkModule
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.task.TaskListViewModel
import io.reactivex.schedulers.Schedulers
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
 * The main screen's task list: tasks from the database, the search, batch completion and grouping.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(listOf(CoreModule.module, AppModule.appModule, NetworkModule.module))
        }
        db = GlobalContext.get().koin.get()
        waitFor { count("SELECT COUNT(*) FROM tag") == 3 }
    }

    @After
    fun tearDown() {
        stopKoin()
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun insert(title: String, tagId: Long = firstTag()): Long =
        db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId)).subscribeOn(Schedulers.io()).blockingGet()

    private fun firstTag(): Long = db.query("SELECT MIN(tag_id) FROM tag", null).use { it.moveToFirst(); it.getLong(0) }

    private fun titles(viewModel: MainViewModel) = viewModel.filteredTasksData.value!!.map { it.title }

    @Test
    fun tasksInTheDatabaseShowInTheList() {
        insert("Water the plants")
        insert("Buy milk")
        val viewModel = MainViewModel()
        waitFor { titles(viewModel) == listOf("Buy milk", "Water the plants") }
    }

    @Test
    fun searchNarrowsTheList() {
        insert("Water the plants")
        insert("Buy milk")
        val viewModel = MainViewModel()
        waitFor { viewModel.searchedTasksData.value!!.size == 2 }
        viewModel.searchQuery = "milk"
        viewModel.loadTasks()
        waitFor { viewModel.searchedTasksData.value!!.map { it.title } == listOf("Buy milk") }
    }

    @Test
    fun markingSelectedTasksDoneFinishesTheirRows() {
        val milk = insert("Buy milk")
        val plants = insert("Water the plants")
        val viewModel = MainViewModel()
        waitFor { titles(viewModel).size == 2 }
        viewModel.addSelectedTask(viewModel.filteredTasksData.value!!.first { it.id == milk })
        viewModel.completeTasks(viewModel.selectedTasks, null)
        waitFor { titles(viewModel) == listOf("Water the plants") }
        assertEquals(1, count("SELECT COUNT(*) FROM task WHERE task_id = $milk AND task_done_at IS NOT NULL"))
        assertEquals(1, count("SELECT COUNT(*) FROM task WHERE task_id = $plants AND task_done_at IS NULL"))
    }

    @Test
    fun deletingSelectedTasksRemovesThemFromTheList() {
        val milk = insert("Buy milk")
        insert("Water the plants")
        val viewModel = MainViewModel()
        waitFor { titles(viewModel).size == 2 }
        viewModel.addSelectedTask(viewModel.filteredTasksData.value!!.first { it.id == milk })
        viewModel.deleteTasks(viewModel.selectedTasks.toList())
        waitFor { titles(viewModel) == listOf("Water the plants") }
    }

    @Test
    fun groupingByTagOrdersTheListByTag() {
        val tags = db.query("SELECT tag_id FROM tag ORDER BY tag_id", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
        insert("Alpha", tagId = tags[2])
        insert("Beta", tagId = tags[0])
        insert("Gamma", tagId = tags[1])
        val viewModel = MainViewModel()
        waitFor { titles(viewModel) == listOf("Alpha", "Beta", "Gamma") }
        viewModel.mutableGroupBy.value = TaskListViewModel.GroupBy.TAG
        waitFor { titles(viewModel) == listOf("Beta", "Gamma", "Alpha") }
    }
}
