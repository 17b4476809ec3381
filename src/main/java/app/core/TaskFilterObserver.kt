package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.feature.task.filter.TaskFilter

/**
 * Applies the filter picked in the task filter panel to the task list.
 */
class TaskFilterObserver(private val activity: MainActivity) : (TaskFilter) -> Unit {
    override fun invoke(filter: TaskFilter) {
        val viewModel = activity.viewModel
        viewModel.taskFilter = filter
        viewModel.loadTasks()
    }
}
