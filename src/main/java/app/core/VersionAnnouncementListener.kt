package app.core

import com.fensalix.waterapp.app.MainActivity

/**
 * Closing the new-version announcement marks it as shown.
 */
class VersionAnnouncementListener(private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        activity.preferenceManager.putBoolean("is_new_version_announcement_shown", true)
    }
}
