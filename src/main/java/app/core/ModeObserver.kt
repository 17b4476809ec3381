/*
 * Called with each TaskListViewModel.Mode, and only Selecting counts as selecting. In that mode
 * the edit bar and select-all text show while the four title widgets hide; every other mode does
 * the reverse. After the six changes, the activity updates its toolbar.
 */
package app.core

import android.view.View
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.feature.task.TaskListViewModel

/**
 * Swaps the toolbar for the list mode: the edit bar replaces the title widgets while selecting.
 */
class ModeObserver(private val activity: MainActivity) : (TaskListViewModel.Mode) -> Unit {
    override fun invoke(mode: TaskListViewModel.Mode) {
        val selecting = mode == TaskListViewModel.Mode.Selecting
        activity.findCachedView<View>(R.id.editLo).visibility = if (selecting) View.VISIBLE else View.GONE
        activity.findCachedView<View>(R.id.selectAllTxt).visibility = if (selecting) View.VISIBLE else View.GONE
        // GONE, not INVISIBLE, so a hidden widget takes no space in the toolbar.
        val titleVisibility = if (selecting) View.GONE else View.VISIBLE
        activity.findCachedView<View>(R.id.menuIb).visibility = titleVisibility
        activity.findCachedView<View>(R.id.filterTiv).visibility = titleVisibility
        activity.findCachedView<View>(R.id.editTiv).visibility = titleVisibility
        activity.findCachedView<View>(R.id.presentationTiv).visibility = titleVisibility
        // Called after all six views are set, so anything it reads already reflects the new mode.
        activity.updateToolbarVisibility()
    }
}
