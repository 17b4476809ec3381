package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.ui.TaskCreateButton

/**
 * A press on the create button opens a new task; the press level is its importance.
 */
class TaskCreateListener(private val activity: MainActivity) : TaskCreateButton.ClickListener {
    override fun onPressed(event: Int) {
        activity.navController.navigateSafe(WaterBallToTaskDetailAction(false, true, event, 0L, false))
    }
}
