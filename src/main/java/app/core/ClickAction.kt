package app.core

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.task.DoneTaskListFragment
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * The done list's tracked buttons, told apart by kind: 0 search, 1 cancel search, 2-4 group by
 * date/tag/importance (kept under "last_group_by"), 5 start selecting, 6 end selecting, 7 pick a
 * tag for the selection.
 */
class ClickAction(private val kind: Int, private val fragment: DoneTaskListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> viewModel.mutableMode.setValue(TaskListViewModel.Mode.Searching)
            1 -> {
                fragment.requireView().requireViewById<EditText>(R.id.searchEdt).setText("")
                viewModel.resetMode()
            }
            2, 3, 4 -> {
                val groupBy = TaskListViewModel.GroupBy.values()[kind - 2]
                viewModel.arguments.preferenceManager.putString("last_group_by", groupBy.name)
                viewModel.mutableGroupBy.setValue(groupBy)
                // The pages are read again in the new group order.
                viewModel.sourceLiveData.value = viewModel.sourceLiveData.value
            }
            5 -> viewModel.enterSelectingMode()
            6 -> viewModel.clearSelection()
            7 -> if (!viewModel.isSelectionEmpty) fragment.navController.navigate(R.id.tagPickerDialog, Bundle())
        }
    }
}
