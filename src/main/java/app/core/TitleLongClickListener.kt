package app.core

import android.view.View
import com.fensalix.waterapp.feature.payment.PremiumFragment

/**
 * A long press on the premium title opens the support chat, as the signed-in user when there is one.
 */
class TitleLongClickListener(private val fragment: PremiumFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        IntercomSupport.showSupport(fragment.requireContext(), if (SessionManager.isLoggedIn()) SessionManager.getUser() else null)
        return true
    }
}
