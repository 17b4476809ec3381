/*
 * Turns purchase-manager callbacks into events posted on the view model's purchase event stream,
 * and keeps related preferences in step. An acknowledgement failure posts Owned and sets the
 * purchase_log flag, which a later verified purchase removes. Errors and verified purchases also
 * mark the fragment's static session-start analytics record as unlocked or not and log it, when
 * that record exists.
 */
package app.core;

import com.fensalix.waterapp.feature.payment.PremiumFragment;

import app.core.eo5;
import app.core.pv4;
import kotlin.jvm.internal.Reflection;

public final class PurchaseCallback implements PurchaseManager.PurchaseListener {
    /**
     * Supplies the event stream and, through its arguments, the preference and product managers.
     */
    public final PremiumViewModel viewModel;

    public PurchaseCallback(PremiumViewModel premiumViewModel) {
        this.viewModel = premiumViewModel;
    }

    @Override
    public void onAckFailed() {
        UiUtilsKt.postNewEvent(this.viewModel.purchaseEvents, PremiumViewModel.PurchaseEvent.Owned.INSTANCE);
        this.viewModel.arguments.getPreferenceManager().putBoolean("purchase_log", true);
    }

    @Override
    public void onPurchaseCanceled() {
        UiUtilsKt.postNewEvent(this.viewModel.purchaseEvents, PremiumViewModel.PurchaseEvent.Cancelled.INSTANCE);
    }

    @Override
    public void onPurchaseError(int code, String message) {
        // Code 7 is posted as Owned, like an acknowledgement failure. Any other code becomes
        // Failed with the code in parentheses, so code 3 with message "busy" gives "(3) busy".
        if (code != 7) {
            UiUtilsKt.postNewEvent(this.viewModel.purchaseEvents, new PremiumViewModel.PurchaseEvent.Failed("(" + code + ") " + message));
        } else {
            UiUtilsKt.postNewEvent(this.viewModel.purchaseEvents, PremiumViewModel.PurchaseEvent.Owned.INSTANCE);
        }
        // The shared record may be null, and analytics logging is then skipped.
        EventParams.UnlockPremium unlockPremium = PremiumFragment.sessionStart;
        if (unlockPremium != null) {
            unlockPremium.unlocked = false;
            unlockPremium.log((CompositeAnalyticsTool) eo5.Q().b.b(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null));
        }
    }

    @Override
    public void onPurchaseVerified(String sku, String originalJson, String signature) {
        if (sku != null) {
            PremiumPurchaseManager premiumPurchaseManager = this.viewModel.arguments.getProductManager();
            Product product = Products.DEFAULT;
            // A null default product ends the call with an exception before any preference is
            // written or event posted.
            if (product == null) {
                pv4.h("product");
                throw null;
            }
            String productSku = product.sku;
            // The purchase data is stored only when the purchased SKU is the premium SKU
            if (pv4.b(sku, productSku)) {
                premiumPurchaseManager.getPreferenceManager().putString("sku_premium_original_json", originalJson);
                premiumPurchaseManager.getPreferenceManager().putString("sku_premium_signature", signature);
                premiumPurchaseManager.refreshPremiumStatus();
            }
            // Purchased is posted for any non-null SKU, even one that is not the premium SKU.
            UiUtilsKt.postNewEvent(this.viewModel.purchaseEvents, PremiumViewModel.PurchaseEvent.Purchased.INSTANCE);
            EventParams.UnlockPremium unlockPremium = PremiumFragment.sessionStart;
            if (unlockPremium != null) {
                unlockPremium.unlocked = true;
                unlockPremium.log((CompositeAnalyticsTool) eo5.Q().b.b(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null));
            }
            // Clears the flag that onAckFailed sets.
            this.viewModel.arguments.getPreferenceManager().remove("purchase_log");
            return;
        }
        // A null SKU ends the call with an exception, with no event or preference change.
        pv4.h("sku");
        throw null;
    }
}
