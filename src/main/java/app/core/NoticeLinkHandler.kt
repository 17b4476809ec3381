package app.core

import com.fensalix.waterapp.feature.payment.PremiumFragment

/**
 * Opens a link tapped in the premium notice as an in-app web page.
 */
class NoticeLinkHandler(private val fragment: PremiumFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.navController.navigateSafe(WebLinkDirections(url))
    }
}
