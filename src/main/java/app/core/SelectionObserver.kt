package app.core

import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.TaskListFragment

/**
 * Shows the selected tasks checked in the task list.
 */
class SelectionObserver(private val fragment: TaskListFragment) : (Set<Task>) -> Unit {
    override fun invoke(tasks: Set<Task>) {
        val adapter = TaskListFragment.adapterOf(fragment)
        adapter.selectedTasks = tasks
        adapter.notifyDataSetChanged()
    }
}
