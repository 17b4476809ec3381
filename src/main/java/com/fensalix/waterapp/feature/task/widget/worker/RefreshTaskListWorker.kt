/*
 * Refreshes the app's Glance home-screen widgets as a WorkManager job, optionally applying a new
 * category and visual config to one widget. Enqueuer serialises the config with Gson into the work
 * input, and doWork decodes it and walks the primary and secondary widget ids. For each widget it
 * selects, a concurrent child coroutine writes fresh state into that widget's preferences through
 * updateWidget, then redraws it. All children share one lazily resolved TaskWidgetService.
 */
package com.fensalix.waterapp.feature.task.widget.worker

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.fensalix.waterapp.feature.task.widget.PrimaryWidget
import com.fensalix.waterapp.feature.task.widget.SecondaryWidget
import com.fensalix.waterapp.feature.task.widget.TaskListCategory
import com.fensalix.waterapp.feature.task.widget.VisualConfig
import com.fensalix.waterapp.feature.task.widget.TaskWidgetService
import kotlinx.coroutines.Deferred
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RefreshTaskListWorker(val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {
    /**
     * APPEND_OR_REPLACE means a newer request runs after any pending or running refresh, so each
     * widget's config is applied in turn.
     */
    object Enqueuer {
        /**
         * Every request uses the class name as its unique work name, so all refreshes join one
         * chain.
         */
        fun enqueue(context: Context, config: NewConfig) {
            val gson = Gson()
            WorkManager.getInstance(context).enqueueUniqueWork(
                RefreshTaskListWorker::class.java.name,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequestBuilder<RefreshTaskListWorker>()
                    .setInputData(
                        workDataOf(
                            "taskListCategory" to gson.toJson(config.taskListCategory),
                            "visualConfig" to gson.toJson(config.visualConfig),
                            "appWidgetId" to config.appWidgetId,
                        )
                    ).build()
            )
        }
    }


    /**
     * coroutineScope makes doWork wait for every async child, and a child that throws cancels its
     * siblings.
     */
    override suspend fun doWork(): Result = coroutineScope {
        val taskList = mutableListOf<Deferred<Unit>>()
        var newConfig: NewConfig? = null
        // -1 means no new config was given, so every widget is refreshed
        val appWidgetId = inputData.getInt("appWidgetId", -1)
        if (appWidgetId != -1) {
            val gson = Gson()
            val taskListCategory =
                gson.fromJson<TaskListCategory>(inputData.getString("taskListCategory"), TaskListCategory::class.java)
            val visualConfig =
                gson.fromJson<VisualConfig>(inputData.getString("visualConfig"), VisualConfig::class.java)
            newConfig = NewConfig(appWidgetId, taskListCategory, visualConfig)

        }
        GlanceAppWidgetManager(context).getGlanceIds(PrimaryWidget::class.java).forEach { glanceId ->
            if (newConfig == null || newConfig?.appWidgetId == glanceId.appWidgetId)
                taskList.add(
                    async {
                        // takeIf passes the config only to the widget whose id matches, and passes
                        // null during a full refresh.
                        updateWidget(this@RefreshTaskListWorker, glanceId, newConfig.takeIf { it?.appWidgetId == glanceId.appWidgetId  })
                        // The redraw runs after the state write so the widget renders the
                        // preferences just stored.
                        PrimaryWidget().update(context, glanceId)
                    }
                )
        }
        GlanceAppWidgetManager(context).getGlanceIds(SecondaryWidget::class.java).forEach { glanceId ->
            if (newConfig == null || newConfig?.appWidgetId == glanceId.appWidgetId)
                taskList.add(
                    async {
                        updateWidget(this@RefreshTaskListWorker, glanceId, newConfig.takeIf { it?.appWidgetId == glanceId.appWidgetId })
                        SecondaryWidget().update(context, glanceId)
                    }
                )
        }
        // The worker reports success only after every widget's update has finished.
        taskList.awaitAll()

        return@coroutineScope Result.success()
    }

    /**
     * Both widget types store their state under PrimaryWidget's preference keys.
     */
    private suspend fun updateWidget(worker: RefreshTaskListWorker, glanceId: GlanceId, config: NewConfig?) {
        updateAppWidgetState(worker.context, PreferencesGlanceStateDefinition, glanceId) {
            it.toMutablePreferences().apply {
                // The category and visual config are overwritten only when a config is given,
                // while the task list and interval are reloaded on every call.
                config?.let { config ->
                    this[PrimaryWidget.newTaskListCategory] = worker.lazyService.getJson(config.taskListCategory)
                    this[PrimaryWidget.newVisualConfig] = worker.lazyService.getJson(config.visualConfig)
                }
                set(PrimaryWidget.taskList, worker.lazyService.loadCategory())
                set(PrimaryWidget.timeIntervalInMill, worker.lazyService.getTimeIntervalInMills())
            }
        }
    }

    /**
     * SYNCHRONIZED because several async children may touch the service first at the same time;
     * the first access fetches it from Koin.
     */
    private val lazyService: TaskWidgetService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }


    /**
     * The target widget id and the settings that Enqueuer serialises and doWork rebuilds.
     */
    data class NewConfig(
        val appWidgetId: Int,
        val taskListCategory: TaskListCategory,
        val visualConfig: VisualConfig,
    )
}
