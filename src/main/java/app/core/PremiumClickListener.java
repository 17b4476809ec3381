/*
 * Click handler whose type chooses the action on a PremiumFragment. Type 0 starts a billing flow
 * for "premium" from the fragment's activity. Type 1 asks the view model to restore purchases with
 * true.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fensalix.waterapp.feature.payment.PremiumFragment;

import kotlin.reflect.KProperty;

public final class PremiumClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        final int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            final PremiumFragment premiumFragment = (PremiumFragment) this.target;
            KProperty[] delegatedProperties = PremiumFragment.$delegatedProperties;
            premiumFragment.getViewModel().restorePurchases(true);
            return;
        }
        // Type 0 path: a new PurchaseCallback bound to the view model replaces the purchase
        // manager's listener. The same callback, the manager, "premium" and the activity are then
        // given to a BillingController. withBillingClient runs that controller, so the listener is
        // already set when the flow starts.
        final PremiumFragment premiumFragment = (PremiumFragment) this.target;
        KProperty[] delegatedProperties = PremiumFragment.$delegatedProperties;
        final PremiumViewModel premiumViewModel = premiumFragment.getViewModel();
        final FragmentActivity requireActivity = ((PremiumFragment) this.target).requireActivity();
        final PurchaseManager purchaseManager = premiumViewModel.purchaseManager;
        final PurchaseCallback billingCallback = (PurchaseCallback) (purchaseManager.listener = new PurchaseCallback(premiumViewModel));
        purchaseManager.withBillingClient(new BillingController(purchaseManager, "premium", billingCallback, requireActivity));
    }

    public PremiumClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
