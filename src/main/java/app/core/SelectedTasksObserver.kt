package app.core

import android.view.View
import android.widget.TextView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.entity.Task

/**
 * The edit bar's buttons work only on a selection; "select all" turns into "unselect all" once
 * every listed task is selected.
 */
class SelectedTasksObserver(private val activity: MainActivity) : (Set<Task>) -> Unit {
    override fun invoke(tasks: Set<Task>) {
        val enabled = tasks.isNotEmpty()
        for (id in intArrayOf(R.id.editDateIb, R.id.editDoneIb, R.id.editTagIb, R.id.editDeleteIb)) {
            activity.findCachedView<View>(id).isEnabled = enabled
        }
        val listed = activity.viewModel.filteredTasksData.value.orEmpty()
        val allSelected = listed.isNotEmpty() && tasks.containsAll(listed)
        activity.findCachedView<TextView>(R.id.selectAllTxt)
            .setText(if (allSelected) R.string.common_btn_unselectall else R.string.common_btn_selectall)
    }
}
