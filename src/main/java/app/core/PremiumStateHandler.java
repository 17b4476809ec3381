/*
 * Updates the premium screen from a premium flag, looking views up through the fragment's view
 * cache each time. When premium, it disables the unlock button, switches the button and price to
 * fixed strings, and hides the restore text. Otherwise it enables the button, fills the price text
 * with an empty argument, starts a price query through the purchase manager, and shows the restore
 * text.
 */
package app.core;

import android.widget.Button;
import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.payment.PremiumFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PremiumStateHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    @Override
    public final Unit invoke(Boolean isPremium) {
        int unlockBtn = R.id.unlockBtn;
        ((Button) fragment.findCachedView(unlockBtn)).setEnabled(!isPremium);
        Intrinsics.checkExpressionValueIsNotNull(isPremium, "isPremium");
        if (isPremium.booleanValue()) {
            Button button = (Button) fragment.findCachedView(unlockBtn);
            Intrinsics.checkExpressionValueIsNotNull(button, "unlockBtn");
            button.setEnabled(false);
            ((Button) fragment.findCachedView(unlockBtn)).setText(2131886711);
            ((TextView) fragment.findCachedView(R.id.priceTxt)).setText(2131886736);
            TextView textView = (TextView) fragment.findCachedView(R.id.restoreTxt);
            Intrinsics.checkExpressionValueIsNotNull(textView, "restoreTxt");
            // 8 is View.GONE, which takes the restore text out of the layout.
            textView.setVisibility(8);
        } else {
            Button button2 = (Button) fragment.findCachedView(unlockBtn);
            Intrinsics.checkExpressionValueIsNotNull(button2, "unlockBtn");
            button2.setEnabled(true);
            ((Button) fragment.findCachedView(unlockBtn)).setText(2131886710);
            TextView textView2 = (TextView) fragment.findCachedView(R.id.priceTxt);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "priceTxt");
            // The price slot of the format string is filled with an empty string here.
            textView2.setText(fragment.getString(2131886712, new Object[]{""}));
            PremiumViewModel viewModel = fragment.getViewModel();
            // The updater is built with this handler, whose public fragment field reaches the
            // screen's views.
            PriceTextUpdater updater = new PriceTextUpdater(this);
            PurchaseManager purchaseManager = viewModel.purchaseManager;
            Product productType = Products.DEFAULT;
            String sku = productType.sku;
            Objects.requireNonNull(purchaseManager);
            // A null sku ends here with Kotlin's null-parameter exception, before any billing
            // call.
            if (sku == null) {
                Intrinsics.throwParameterIsNullException("sku");
                throw null;
            }
            // query the price of the premium item
            purchaseManager.withBillingClient(new PurchaseQuery(purchaseManager, sku, updater));
            TextView textView3 = (TextView) fragment.findCachedView(R.id.restoreTxt);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "restoreTxt");
            // 0 is View.VISIBLE, which undoes the GONE set on the premium path.
            textView3.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

	/**
	 * Fragment whose cached views and view model both branches use.
	 */
	public final PremiumFragment fragment;

	public PremiumStateHandler(PremiumFragment premiumFragment) {
	    super(1);
        fragment = premiumFragment;
    }
}
