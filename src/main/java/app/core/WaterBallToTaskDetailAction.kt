package app.core

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fensalix.waterapp.R

/**
 * Directions from the water-ball screen to the task detail.
 */
data class WaterBallToTaskDetailAction(
    val isOnBoarding: Boolean,
    val isNew: Boolean,
    val importance: Int,
    val taskId: Long,
    val isFromReminder: Boolean
) : NavDirections {
    override fun getActionId(): Int = R.id.global_action_to_taskDetailFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putBoolean("isOnBoarding", isOnBoarding)
        putBoolean("isNew", isNew)
        putInt("importance", importance)
        putLong("taskId", taskId)
        putBoolean("isFromReminder", isFromReminder)
    }
}

/**
 * Directions from the task list to the task detail: the same global action and arguments.
 */
typealias TaskListToTaskDetailAction = WaterBallToTaskDetailAction
