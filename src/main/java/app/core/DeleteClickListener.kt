package app.core

import android.view.View
import com.fensalix.waterapp.app.MainActivity

/**
 * Deletes the selected tasks and leaves the selecting mode.
 */
class DeleteClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        if (viewModel.isSelectionEmpty) return
        viewModel.deleteTasks(viewModel.selectedTasks.toList())
        viewModel.clearSelection()
    }
}
