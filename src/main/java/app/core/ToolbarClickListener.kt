package app.core

import android.os.Bundle
import android.view.View
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

/**
 * kind 0 picks a tag for the selection, 1 opens the task filter, 2 selects every listed task, 3
 * picks a date for the selection.
 */
class ToolbarClickListener(private val kind: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> if (!viewModel.isSelectionEmpty) activity.navController.navigate(R.id.tagPickerDialog, Bundle())
            1 -> activity.navController.navigate(R.id.taskFilterFragment)
            2 -> viewModel.filteredTasksData.value?.forEach { viewModel.addSelectedTask(it) }
            3 -> if (!viewModel.isSelectionEmpty) {
                // The dialog starts blank; what is picked in it applies to the selection as it stands now.
                activity.batchDateTasks = viewModel.selectedTasks.toList()
                activity.taskDateViewModel.setDateValues(ITask.DateValues(null, false, TaskRepeatingPattern.disabledPattern))
                activity.navController.navigate(R.id.taskDateDialog)
            }
        }
    }
}
