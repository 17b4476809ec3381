package app.core

import com.fensalix.waterapp.app.MainActivity

/**
 * Balls selected in the game select their tasks in the list and enter the selecting mode.
 */
class SelectedIdsObserver(private val activity: MainActivity) : (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) {
        val viewModel = activity.viewModel
        viewModel.filteredTasksData.value
            ?.filter { ids.contains(it.id) }
            ?.forEach { viewModel.addSelectedTask(it) }
        viewModel.enterSelectingMode()
    }
}
