/*
 * Configures a task-list widget when it is placed. The result starts as cancelled, so backing out
 * aborts placement. The view model is built from the intent's category index and filter, which
 * default to index 0 and TaskListFilter(0). WidgetConfigurationScreen is rendered in a ComposeView
 * together with the widget id from the intent.
 */
package com.fensalix.waterapp.feature.task.widget.config

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.compose.ui.platform.ComposeView

import com.fensalix.waterapp.feature.task.widget.TaskListCategory

import common.AppTheme
import common.BaseViewActivity
import common.TaskListFilter
import common.TaskListWidgetConfigViewModel
import common.WidgetExtra

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TaskListWidgetConfigureActivity : BaseViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set result to CANCELED.  This will cause App Widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)
    }

    /**
     * The Koin viewModel delegate is lazy, so these parameters are read from the intent the first
     * time the composable uses viewModel.
     */
    private val viewModel: TaskListWidgetConfigViewModel by viewModel {
        parametersOf(
            TaskListCategory.values()[intent.getIntExtra(
                WidgetExtra.Category.key,
                0
            )],
            intent.getParcelableExtra<Parcelable>(WidgetExtra.Filter.key) ?: TaskListFilter(0),
        )
    }

    override fun createContentView(): View {
        return ComposeView(this).apply {
            setContent {
                AppTheme {
                    // The screen receives the activity as its context, so anything it does, such
                    // as setting a result or finishing, acts on this activity.
                    WidgetConfigurationScreen(
                        viewModel = viewModel,
                        appWidgetId = appWidgetId,
                        context = this@TaskListWidgetConfigureActivity,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Falls back to INVALID_APPWIDGET_ID when the intent, its extras or the key are missing.
         */
        val TaskListWidgetConfigureActivity.appWidgetId: Int get() = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
