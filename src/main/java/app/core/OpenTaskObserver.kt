package app.core

import androidx.lifecycle.Observer
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import com.fensalix.waterapp.data.db.entity.Task

/**
 * Opens the task the view model asks for, from the screen that shows it; null opens nothing.
 */
class OpenTaskObserver(private val activity: MainActivity) : Observer<Task?> {
    override fun onChanged(task: Task?) {
        if (task == null) return
        val fromWaterBall = activity.viewModel.presentationStateData.value == MainViewModel.Presentation.GAME
        activity.navigateToTask(task, false, fromWaterBall)
    }
}
