package app.core

import android.view.View
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.DoneTaskListFragment

/**
 * Shows the selected done tasks checked; restore, tag and delete work only on a selection.
 */
class DoneSelectedTasksObserver(private val fragment: DoneTaskListFragment) : (Set<Task>) -> Unit {
    override fun invoke(tasks: Set<Task>) {
        fragment.adapter.selectedTasks = tasks
        fragment.adapter.notifyDataSetChanged()
        for (id in intArrayOf(R.id.editUndoIb, R.id.editTagIb, R.id.editDeleteIb)) {
            fragment.requireView().requireViewById<View>(id).isEnabled = tasks.isNotEmpty()
        }
    }
}
