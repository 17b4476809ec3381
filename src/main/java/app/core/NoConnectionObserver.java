/*
 * Invoked with a Boolean: true shows the network-issue dialog held by the host dialog's property
 * delegate, through the host's parent fragment manager; false does nothing.
 */
package app.core;

import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the network issue dialog over a dialog whose request found no connection.
 */
public final class NoConnectionObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * The host dialog, which supplies both the network-issue dialog and the fragment manager that
     * shows it.
     */
    public final BaseDialog dialog;

    public NoConnectionObserver(BaseDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Boolean noConnection) {
        if (noConnection) {
            ((NetworkIssueDialog) dialog.noNetworkDialog$delegate.getValue()).show(dialog.getParentFragmentManager(), null);
        }
        return Unit.INSTANCE;
    }
}
