/*
 * Turns each RestoreEvent from PremiumViewModel.restorePurchases into UI. Restored and NotFound
 * open the activity's info dialog with an OK button: Restored with a title only, NotFound with a
 * title and body. Pending navigates to the payment-processing dialog.
 */
package app.core

import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.payment.PremiumFragment

/**
 * Shows the outcome of a restore: restored, nothing to restore, or a purchase still processing.
 */
class PremiumViewEventHandler(private val fragment: PremiumFragment) : (PremiumViewModel.RestoreEvent) -> Unit {
    override fun invoke(event: PremiumViewModel.RestoreEvent) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the event arrives.
        val activity = fragment.requireActivity()
        when (event) {
            PremiumViewModel.RestoreEvent.Restored -> activity.showInfoDialog(
                fragment.getString(R.string.premium_restore_success_title), null, null, fragment.getString(R.string.common_btn_ok)
            )
            PremiumViewModel.RestoreEvent.NotFound -> activity.showInfoDialog(
                fragment.getString(R.string.premium_restore_wrong_title),
                fragment.getString(R.string.premium_restore_wrong_content),
                null,
                fragment.getString(R.string.common_btn_ok)
            )
            PremiumViewModel.RestoreEvent.Pending -> fragment.navController.navigateSafe(R.id.action_premiumFragment_to_paymentProcessingDialog)
        }
    }
}
