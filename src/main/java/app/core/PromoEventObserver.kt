/*
 * Handles a version-name event. Unless it was handled already, it shows an AlertDialog with the
 * name in its message, and the positive button fires ACTION_VIEW for a market URI built from this
 * app's package name.
 */
package app.core

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity

/**
 * Offers the promoted new version once; its button opens the app's store page.
 */
class PromoEventObserver(private val activity: MainActivity) : (Event<String>) -> Unit {
    override fun invoke(event: Event<String>) {
        // A re-delivered event yields null here, so no second dialog appears.
        val versionName = event.getContentIfNotHandled() ?: return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.android_dialog_update_body, versionName))
            .setPositiveButton(R.string.android_dialog_update_btn) { _, _ ->
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                )
            }
            .show()
    }
}
