package app.core

import com.fensalix.waterapp.app.MainActivity

/**
 * Once the premium status is on, the start-up dialogs that wait for it are offered.
 */
class StartupFlagObserver(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        if (flag && !activity.viewModel.isTransaction) {
            activity.showStartupDialogs()
        }
    }
}
