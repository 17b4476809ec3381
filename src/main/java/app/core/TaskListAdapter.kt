/*
 * Binds task rows from items, handing each holder its task, the task in the row above, the
 * grouping mode, whether selection is on, whether that task is selected and the shared action
 * listener. The fields are public and plain, so whoever changes them must call a notify method for
 * rows to rebind.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Task
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * The active task list: one row a task, grouped under headers by groupBy, with a checkbox a row
 * while selecting.
 */
class TaskListAdapter(
    private val context: Context,
    private val listener: TaskItemViewHolder.TaskActionListener
) : RecyclerView.Adapter<TaskItemViewHolder>() {
    @JvmField
    val items: MutableList<Task> = ArrayList()

    @JvmField
    var groupBy: TaskListViewModel.GroupBy = TaskListViewModel.GroupBy.DATE

    @JvmField
    var isSelecting: Boolean = false

    @JvmField
    var selectedTasks: Set<Task> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskItemViewHolder =
        TaskItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_tasklist, parent, false))

    override fun onBindViewHolder(holder: TaskItemViewHolder, position: Int) {
        val task = items[position]
        // getOrNull gives null for the row above position 0. Selection is found by set membership,
        // so it relies on Task equality.
        holder.bind(task, items.getOrNull(position - 1), groupBy, isSelecting, selectedTasks.contains(task), listener)
    }

    override fun getItemCount(): Int = items.size
}
