/*
 * Shows a short toast for each new information event, with its text chosen by event type. The
 * notification-permission event instead navigates to its dialog and returns before any toast.
 */
package app.core

import android.widget.Toast
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel

/**
 * Tells the user about each information event once; a missing notification permission opens its
 * dialog.
 */
class InformationEventObserver(private val activity: MainActivity) : (Event<MainViewModel.InformationEvent>) -> Unit {
    override fun invoke(event: Event<MainViewModel.InformationEvent>) {
        // Null content returns at once with no toast. The when covers every event type, so it
        // yields a string id without an else branch.
        val message = when (event.getContentIfNotHandled() ?: return) {
            MainViewModel.InformationEvent.CompleteRestoredTask -> R.string.toast_finishedwaterball_done
            MainViewModel.InformationEvent.OverDailyLimit -> R.string.toast_finishedwaterball_over_limit
            MainViewModel.InformationEvent.NextPeriodTaskCreated -> R.string.toast_waterball_repeat
            MainViewModel.InformationEvent.RequireNotificationPermission -> {
                activity.navController.navigate(R.id.requireNoficiationDialog)
                return
            }
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
