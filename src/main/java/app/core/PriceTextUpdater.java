/*
 * Callback that receives a price string and shows it in the fragment's priceTxt view, formatted
 * through string resource 2131886712.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PriceTextUpdater extends Lambda<Unit> implements Function1<String, Unit> {
    public final PremiumStateHandler host;

    public PriceTextUpdater(PremiumStateHandler premiumStateHandler) {
        super(1);
        this.host = premiumStateHandler;
    }

    @Override
    public Unit invoke(String str) {
        // A null price throws at once; "it" is the name of the Kotlin lambda parameter.
        if (str == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        TextView textView = (TextView) this.host.fragment.findCachedView(R.id.priceTxt);
        // When the cached view lookup returns null, the text is not set and the callback still
        // returns Unit.
        if (textView != null) {
            textView.setText(this.host.fragment.getString(2131886712, str));
        }
        return Unit.INSTANCE;
    }
}
