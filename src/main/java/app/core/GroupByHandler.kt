package app.core

import android.view.View
import com.fensalix.waterapp.feature.task.TaskListFragment
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * Groups the task list by the button's GroupBy (0 date, 1 tag, 2 importance) and keeps the choice
 * under "last_group_by", where the view model reads it at start.
 */
class GroupByHandler(private val index: Int, private val fragment: TaskListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val groupBy = TaskListViewModel.GroupBy.values()[index]
        val viewModel = TaskListFragment.viewModelOf(fragment)
        viewModel.arguments.preferenceManager.putString("last_group_by", groupBy.name)
        viewModel.mutableGroupBy.setValue(groupBy)
    }
}
