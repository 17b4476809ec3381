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
 * The main screen's task list grouped by tag.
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

    private fun insert(title: String, tagId: Long): Long =
        db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId)).subscribeOn(Schedulers.io()).blockingGet()

    private fun titles(viewModel: MainViewModel) = viewModel.filteredTasksData.value!!.map { it.title }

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
