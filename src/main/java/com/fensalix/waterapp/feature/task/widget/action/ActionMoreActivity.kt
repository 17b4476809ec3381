/*
 * Reads a category index, a filter and a task id from the launching intent and shows a sheet with
 * two actions. The first action opens ActionTaskEditActivity for the task and passes a due-today
 * flag worked out from the category and filter. The second action forwards the same three extras
 * unchanged to ChangeTaskListCategoryActivity. Both actions start the next screen in a fresh task
 * and then finish this activity.
 */
package com.fensalix.waterapp.feature.task.widget.action

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext

import com.fensalix.waterapp.feature.task.widget.TaskListCategory

import common.ActionMoreSheet
import common.TaskListFilter
import common.WidgetExtra

class ActionMoreActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val categoryIndex = intent.getIntExtra(WidgetExtra.Category.key, 0)
        // A missing extra gives index 0, which maps to Today.
        val category = TaskListCategory.values()[categoryIndex]
        val filter = intent.getParcelableExtra<TaskListFilter>(WidgetExtra.Filter.key)
        // A missing id gives 0, which ActionTaskEditActivity treats as a new task because it
        // checks taskId <= 0.
        val taskId = intent.getIntExtra(WidgetExtra.TaskId.key, 0)

        setContent {
            val ctx = LocalContext.current
            ActionMoreSheet(
                {
                    val intent =
                        Intent(ctx, ActionTaskEditActivity::class.java).apply {
                            putExtra(
                                ActionTaskEditActivity.KEY_DEFAULT_DUE_TODAY,
                                shouldDefaultDue(
                                    category = category, filter = filter))
                            // The edit screen reads this with getLongExtra, so it must be put as a
                            // Long and not an Int.
                            putExtra(ActionTaskEditActivity.KEY_TASK_ID, taskId.toLong())
                            // NEW_TASK together with CLEAR_TASK clears the task that hosts the
                            // target activity before starting it.
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                    ctx.startActivity(intent)
                    this.finish()
                },
                {
                    val intent =
                        Intent(ctx, ChangeTaskListCategoryActivity::class.java).apply {
                            // The raw index is forwarded, so the next screen receives the same
                            // category that was read here.
                            putExtra(WidgetExtra.Category.key, categoryIndex)
                            putExtra(WidgetExtra.TaskId.key, taskId)
                            putExtra(WidgetExtra.Filter.key, filter)
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                    ctx.startActivity(intent)
                    this.finish()
                })
          }
    }
}
