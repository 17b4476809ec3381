package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.data.db.entity.Task

/**
 * Refreshes the toolbar for the filtered list, and the first time the list shows tasks starts the
 * batch-edit coach mark.
 */
class FilteredTasksObserver(private val activity: MainActivity) : (List<Task>) -> Unit {
    override fun invoke(tasks: List<Task>) {
        activity.updateToolbarVisibility()
        if (!activity.isCoachMarkBatchEditShown && tasks.isNotEmpty() &&
            activity.viewModel.presentationStateData.value == MainViewModel.Presentation.LIST
        ) {
            activity.isCoachMarkBatchEditShown = true
            activity.showBatchEditTutorial(true)
        }
    }
}
