/*
 * Drives TaskWidgetProvider with its broadcast intents under Robolectric and reads back what it
 * shows, through the list factory of TaskWidgetRemoteViewsService or through the views the shadow
 * AppWidgetManager keeps. Tasks go in through the Koin repository, and the provider then reloads
 * its companion list widgetTasks. That reload is not immediate, so the tests poll with waitFor
 * before they assert. The chosen tab outlives the provider instance, so a fresh provider or
 * factory still sees it.
 */
package com.fensalix.waterapp.feature.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.core.L10nKoinContext
import app.core.L10nModuleSetup
import app.core.TagRoomDao
import app.core.TaskRepository
import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget: its list shows the tasks of the selected tab, and its dot completes a task.
 */
@RunWith(RobolectricTestRunner::class)
class TaskWidgetProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: WaterDoDatabase
    private lateinit var repository: TaskRepository

    @Before
    fun setUp() {
        // startKoin must run first, because the repository is read from the global Koin context it
        // starts.
        db = AppHarness.startKoin(app)
        repository = GlobalContext.get().koin.get()
        // As App.onCreate sets up localization: the widget renders through the localized context.
        L10nKoinContext.koinApp = KoinApplication.create().also { L10nModuleSetup("http://127.0.0.1:1/", "waterdo", arrayOf("en"), app).invoke(it) }
        // Both collections live in the provider's companion and outlive each test, so clearing
        // them keeps one test's tasks or tab choice out of the next.
        TaskWidgetProvider.widgetTasks.clear()
        TaskWidgetProvider.tabSelections.clear()
    }

    @After
    fun tearDown() {
        // Koin and the localization app are reset so the next setUp can start them again, and
        // instance is nulled after close so no closed database stays in that shared field.
        stopKoin()
        L10nKoinContext.koinApp = null
        WaterDoDatabase.instance?.close()
        WaterDoDatabase.instance = null
    }

    private fun waitFor(condition: () -> Boolean) = AppHarness.waitFor(condition)

    /**
     * Tags the task with the first active tag, throwing if there is none, and returns its database
     * id found by title. The first match wins, so titles within one test must differ.
     */
    private fun insert(title: String, dueAt: DateTime?): Long {
        val tag = (db.tagDao() as TagRoomDao).loadActiveTags().subscribeOn(Schedulers.io()).blockingGet()[0]
        val task = Task(TaskEntity(title = title, dueAt = dueAt)).apply { changeTagTo(tag) }
        repository.insertTask(task).subscribeOn(Schedulers.io()).blockingAwait()
        return db.taskDao().getActiveTasksWithTags().subscribeOn(Schedulers.io()).blockingGet().first { it.title == title }.id
    }

    /**
     * Each call sets up a fresh service and factory for the widget id, passed as the appWidgetId
     * extra. onDataSetChanged then loads it, so count and ids show the state at that moment.
     */
    private fun factoryFor(widgetId: Int): TaskWidgetRemoteViewsService.TaskListFactory {
        val service = Robolectric.setupService(TaskWidgetRemoteViewsService::class.java)
        val factory = service.onGetViewFactory(Intent().putExtra("appWidgetId", widgetId))
        factory.onDataSetChanged()
        return factory as TaskWidgetRemoteViewsService.TaskListFactory
    }

    private fun ids(factory: TaskWidgetRemoteViewsService.TaskListFactory) =
        (0 until factory.count).map { factory.getItemId(it) }

    @Test
    fun eachTabShowsTheTasksItsLabelNames() {
        val today = insert("today", DateTime().withTimeAtStartOfDay())
        val overdue = insert("overdue", DateTime().minusDays(2))
        val later = insert("later", DateTime().plusDays(3))
        val undated = insert("undated", null)
        // Each insert broadcasts TASK_UPDATED to the widget, which reloads its tasks.
        waitFor { TaskWidgetProvider.widgetTasks.size == 4 }

        // With no tab chosen yet, the list holds all four, ordered overdue, today, later, then
        // undated last.
        assertEquals(listOf(overdue, today, later, undated), ids(factoryFor(WIDGET_ID)))

        // Entry i is the list for tab i: 0 all, 1 overdue and today together, 2 the later task, 3
        // the undated one.
        val expected = listOf(listOf(overdue, today, later, undated), listOf(overdue, today), listOf(later), listOf(undated))
        for ((tab, tasks) in expected.withIndex()) {
            // A new provider handles each selection and a new factory reads it, so the chosen tab
            // must outlast both instances.
            val intent = TaskWidgetProvider.Companion.createIntent(app, WIDGET_ID, "action_select_tab", Bundle().apply { putInt("extra_tab", tab) })
            TaskWidgetProvider().onReceive(app, intent)
            assertEquals(tasks, ids(factoryFor(WIDGET_ID)))
        }
    }

    @Test
    fun dotCompletesTheTaskAndRefreshesTheWidget() {
        val id = insert("water the plants", DateTime())
        // Waiting for the widget to load this task first means its later absence comes from the
        // completion, not from a load still pending.
        waitFor { TaskWidgetProvider.widgetTasks.any { it.id == id } }

        val intent = TaskWidgetProvider.Companion.createIntent(app, WIDGET_ID, "action_complete_task", Bundle().apply { putLong("extra_task_id", id) })
        TaskWidgetProvider().onReceive(app, intent)
        waitFor { db.taskDao().getTaskById(id).subscribeOn(Schedulers.io()).blockingGet().doneAt != null }

        // The repository's TASK_UPDATED broadcast refreshes the widget's tasks.
        waitFor { TaskWidgetProvider.widgetTasks.none { it.id == id } }
        assertTrue(ids(factoryFor(WIDGET_ID)).isEmpty())
    }

    @Test
    fun theTodayTabWithNoTasksSaysThereAreNoneForToday() {
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).bindAppWidgetId(WIDGET_ID, ComponentName(app, TaskWidgetProvider::class.java))
        // Tab 1 is the tab holding overdue and today tasks; no task is inserted, so it is empty.
        val intent = TaskWidgetProvider.Companion.createIntent(app, WIDGET_ID, "action_select_tab", Bundle().apply { putInt("extra_tab", 1) })
        TaskWidgetProvider().onReceive(app, intent)
        // The launcher's next update draws the widget on the selected tab; its empty text comes in after a query.
        TaskWidgetProvider().onUpdate(app, manager, intArrayOf(WIDGET_ID))
        // Robolectric drops partial updates; rebuilding the widget shows what its views hold now.
        val emptyText = {
            shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(WIDGET_ID)
            shadowOf(manager).getViewFor(WIDGET_ID).findViewById<TextView>(R.id.tv_widget_no_task)!!.text.toString()
        }
        waitFor { emptyText().isNotEmpty() }
        assertEquals(app.getString(R.string.empty_today_no_tasks), emptyText())
    }

    private companion object {
        const val WIDGET_ID = 7
    }
}
