/*
 * A function object that puts the name it is given into the account screen's name text view.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.AccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the signed-in user's name on the account screen (empty when logged out).
 */
public final class UserNameObserver extends Lambda<Unit> implements Function1<String, Unit> {
    public final AccountFragment fragment;

    public UserNameObserver(AccountFragment fragment) {
        // Arity 1 for the Lambda base, matching the single parameter of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String name) {
        ((TextView) fragment.findCachedView(R.id.userNameTiv)).setText(name);
        return Unit.INSTANCE;
    }
}
