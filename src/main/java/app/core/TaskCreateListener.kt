package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.ui.TaskCreateButton

/**
 * A press on the create button opens a new task; the press level is its importance. During the
 * onboarding the new task is the onboarding's own.
 */
class TaskCreateListener(val activity: MainActivity) : TaskCreateButton.ClickListener {
    override fun onPressed(event: Int) {
        if (OnboardingSceneManager.started) CreateTaskAction(this, event).invoke() else createTask(event)
    }

    fun createTask(importance: Int) {
        activity.navController.navigateSafe(
            WaterBallToTaskDetailAction(OnboardingSceneManager.started, true, importance, 0L, false)
        )
    }
}
