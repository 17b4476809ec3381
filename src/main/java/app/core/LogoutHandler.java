/*
 * A click callback that ignores the View it receives: it asks the account fragment's view model to
 * log out, then navigates up one level.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.setting.account.AccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Logs out and leaves the account screen.
 */
public final class LogoutHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final AccountFragment fragment;

    public LogoutHandler(AccountFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        // Logout is requested before the screen is left.
        fragment.getViewModel().logout();
        fragment.getNavController().navigateUp();
        return Unit.INSTANCE;
    }
}
