package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * Applies the grouping picked in the task filter to the list and keeps it for the next start.
 */
class TaskFilterObserver(private val activity: MainActivity) : (TaskListViewModel.GroupBy) -> Unit {
    override fun invoke(groupBy: TaskListViewModel.GroupBy) {
        val viewModel = activity.viewModel
        if (viewModel.mutableGroupBy.value != groupBy) {
            viewModel.mutableGroupBy.value = groupBy
            activity.preferenceManager.putString("last_group_by", groupBy.name)
        }
    }
}
