/*
 * Binds paged done tasks into item_tasklist rows. Each bind passes the holder the row's task, the
 * task above it, the grouping, the selecting flag and whether the task is in selectedTasks. Those
 * three fields are set from outside, and a change shows only after a rebind, such as
 * applyGrouping.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * The done-task list, a page at a time: one row a task under headers by groupBy, with a checkbox a
 * row while selecting.
 */
class DoneListTaskPagedAdapter(
    private val context: Context,
    private val listener: TaskItemViewHolder.TaskActionListener
) : PagedListAdapter<Task, TaskItemViewHolder>(TaskDiff) {
    @JvmField
    var groupBy: TaskListViewModel.GroupBy = TaskListViewModel.GroupBy.DATE

    @JvmField
    var isSelecting: Boolean = false

    @JvmField
    var selectedTasks: Set<Task> = emptySet()

    /**
     * Rebinds every row, so each header follows groupBy.
     */
    fun applyGrouping() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskItemViewHolder =
        TaskItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_tasklist, parent, false))

    override fun onBindViewHolder(holder: TaskItemViewHolder, position: Int) {
        // A row whose page has not loaded yet yields null and is left unbound.
        val task = getItem(position) ?: return
        // The holder compares each task with the task above it, and the first row gets null for
        // that task.
        val prevTask = if (position > 0) getItem(position - 1) else null
        holder.bind(task, prevTask, groupBy, isSelecting, selectedTasks.contains(task), listener)
    }

    /**
     * Rows are matched by id, and a matched row is unchanged only when Task equality holds.
     */
    private object TaskDiff : DiffUtil.ItemCallback<Task>() {
        override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean = oldItem == newItem
    }
}
