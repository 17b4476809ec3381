/*
 * Shows the login dialog's loading dialog through showOnce on the parent fragment manager, with no
 * tag, when the observed value is true, and calls dismissIfShown when it is false.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.LoginDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the login dialog's loading dialog while a login runs and closes it afterwards.
 */
public final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final LoginDialog dialog;

    public LoadingObserver(LoginDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Boolean loading) {
        // A null value throws when unboxed.
        if (loading) {
            dialog.getLoadingDialog().showOnce(dialog.getParentFragmentManager(), null);
        } else {
            dialog.getLoadingDialog().dismissIfShown();
        }
        return Unit.INSTANCE;
    }
}
