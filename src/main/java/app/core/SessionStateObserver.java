/*
 * Observes session states and switches the settings screen between two layouts. A LoggedIn value
 * shows the name and sync rows and fills in the user's name. Any other value shows the sign-up
 * block.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the signed-in user's name and the sync row, or the sign-up and log-in buttons when
 * nobody is signed in.
 */
public final class SessionStateObserver extends Lambda implements Function1 {
    public final SettingFragment fragment;

    public SessionStateObserver(SettingFragment fragment) {
        // The 1 passed to Lambda is the function's arity, one argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A null or any non-LoggedIn state counts as logged out, because instanceof is false for
        // both.
        boolean loggedIn = value instanceof SessionManager.SessionState.LoggedIn;
        this.fragment._$_findCachedViewById(R.id.signUpLo).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        this.fragment._$_findCachedViewById(R.id.userNameLo).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        this.fragment._$_findCachedViewById(R.id.syncLo).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            ((TextView) this.fragment._$_findCachedViewById(R.id.userNameTiv)).setText(((SessionManager.SessionState.LoggedIn) value).user.name);
        }
        return kotlin.Unit.INSTANCE;
    }
}
