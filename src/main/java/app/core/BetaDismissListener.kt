package app.core

import com.fensalix.waterapp.app.MainActivity

/**
 * Closing the beta invitation marks it as shown, so it is not offered again.
 */
class BetaDismissListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        activity.preferenceManager.putBoolean("is_beta_invitation_shown", true)
    }
}
