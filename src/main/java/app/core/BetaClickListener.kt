package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.MainActivity

/**
 * Copies the beta QQ group id to the clipboard and marks the invitation as shown.
 */
class BetaClickListener(private val activity: MainActivity, private val qqGroupId: String) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("qq_group_id", qqGroupId))
        Toast.makeText(activity, R.string.toast_copied, Toast.LENGTH_SHORT).show()
        activity.preferenceManager.putBoolean("is_beta_invitation_shown", true)
    }
}
