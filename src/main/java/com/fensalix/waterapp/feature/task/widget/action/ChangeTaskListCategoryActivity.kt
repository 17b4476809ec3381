/*
 * Shows a sheet for picking a task-list category. On a pick, it opens
 * TaskListWidgetConfigureActivity with the picked category's ordinal, plus the task id and filter
 * forwarded from the launching intent, and then finishes. Unlike ActionMoreActivity, it adds only
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.fensalix.waterapp.feature.task.widget.action

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext

import com.fensalix.waterapp.feature.task.widget.config.TaskListWidgetConfigureActivity

import common.ChangeTaskListCategorySheet
import common.TaskListFilter
import common.WidgetExtra

class ChangeTaskListCategoryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val ctx = LocalContext.current
            val filter = intent.getParcelableExtra<TaskListFilter>(WidgetExtra.Filter.key)
            val taskId = intent.getIntExtra(WidgetExtra.TaskId.key, 0)
            ChangeTaskListCategorySheet { category ->
                val intent =
                    Intent(ctx, TaskListWidgetConfigureActivity::class.java).apply {
                        // The configure activity indexes TaskListCategory.values() with this
                        // ordinal, so the two stay in sync.
                        putExtra(WidgetExtra.Category.key, category.ordinal)
                        putExtra(WidgetExtra.TaskId.key, taskId)
                        putExtra(WidgetExtra.Filter.key, filter)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                ctx.startActivity(intent)
                this.finish()
            }
        }
    }
}
