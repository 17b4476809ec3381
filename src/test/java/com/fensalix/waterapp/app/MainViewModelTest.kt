/*
 * Checks MainViewModel's filtered task list using only the harness's Koin start. Three tasks are
 * inserted under three seeded tags in an order unlike the tag order. The test then checks that
 * switching the group-by setting reorders the titles.
 */
package com.fensalix.waterapp.app

import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.fensalix.waterapp.feature.task.TaskListViewModel
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The main screen's task list grouped by tag.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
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

    private fun count(sql: String): Int = db.query(sql, null).use { it.moveToFirst(); it.getInt(0) }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    private fun insert(title: String, tagId: Long): Long =
        db.taskDao().insertSingle(TaskEntity(title = title, tagId = tagId)).subscribeOn(Schedulers.io()).blockingGet()

    private fun titles(viewModel: MainViewModel) = viewModel.filteredTasksData.value!!.map { it.title }

    @Test
    fun groupingByTagOrdersTheListByTag() {
        // Reads every tag id in ascending order; the test needs at least three seeded tags.
        val tags = db.query("SELECT tag_id FROM tag ORDER BY tag_id", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
        insert("Alpha", tagId = tags[2])
        insert("Beta", tagId = tags[0])
        insert("Gamma", tagId = tags[1])
        val viewModel = MainViewModel()
        waitFor { titles(viewModel) == listOf("Alpha", "Beta", "Gamma") }
        viewModel.mutableGroupBy.value = TaskListViewModel.GroupBy.TAG
        // Grouped by tag, the list follows ascending tag id. Beta has tags[0], Gamma tags[1] and
        // Alpha tags[2], giving Beta, Gamma, Alpha.
        waitFor { titles(viewModel) == listOf("Beta", "Gamma", "Alpha") }
    }
}
