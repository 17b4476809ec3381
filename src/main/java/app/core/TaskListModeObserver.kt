package app.core

import android.view.View
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.TaskListFragment
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * Follows the list mode on the task list: the search box shows while searching, the rows' checkboxes
 * while selecting.
 */
class TaskListModeObserver(private val fragment: TaskListFragment) : (TaskListViewModel.Mode) -> Unit {
    override fun invoke(mode: TaskListViewModel.Mode) {
        fragment.findCachedView(R.id.searchLo)?.visibility =
            if (mode == TaskListViewModel.Mode.Searching) View.VISIBLE else View.GONE
        val adapter = TaskListFragment.adapterOf(fragment)
        adapter.isSelecting = mode == TaskListViewModel.Mode.Selecting
        adapter.notifyDataSetChanged()
    }
}
