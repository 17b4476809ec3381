/*
 * Maps each PurchaseEvent to one navigation action from the premium screen, through navigateSafe
 * on the fragment's controller. Only Failed carries data: its message goes into the destination's
 * arguments under the key errorMessage, which PaymentFailureDialogArgs reads back.
 */
package app.core

import androidx.core.os.bundleOf
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.payment.PremiumFragment

/**
 * Shows the dialog for each purchase outcome: success, cancelled, failed with its message, or
 * owned but not yet confirmed (processing).
 */
class PremiumEventHandler(private val fragment: PremiumFragment) : (PremiumViewModel.PurchaseEvent) -> Unit {
    override fun invoke(event: PremiumViewModel.PurchaseEvent) {
        val navController = fragment.navController
        when (event) {
            PremiumViewModel.PurchaseEvent.Purchased -> navController.navigateSafe(R.id.action_premiumFragment_to_paymentSuccessDialog)
            PremiumViewModel.PurchaseEvent.Cancelled -> navController.navigateSafe(R.id.action_premiumFragment_to_paymentCanceledDialog)
            // Owned leads to the processing dialog, the same destination that the restore Pending
            // event opens in PremiumViewEventHandler.
            PremiumViewModel.PurchaseEvent.Owned -> navController.navigateSafe(R.id.action_premiumFragment_to_paymentProcessingDialog)
            is PremiumViewModel.PurchaseEvent.Failed -> navController.navigateSafe(
                R.id.action_premiumFragment_to_paymentFailureDialog,
                bundleOf("errorMessage" to event.message)
            )
        }
    }
}
