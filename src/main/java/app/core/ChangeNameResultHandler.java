/*
 * Follows ChangeNameViewModel's loading flag. While the flag is true, the loading fragment is
 * shown. When it turns false, the loading fragment is hidden and the rename dialog closes. The
 * view model sets false after both success and error, so the dialog closes either way.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.account.ChangeNameDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows loading while the rename runs; when it ends, closes loading and the dialog.
 */
public final class ChangeNameResultHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ChangeNameDialog dialog;

    public ChangeNameResultHandler(ChangeNameDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Boolean loading) {
        // A null value would throw NullPointerException on unboxing; the view model only sets true
        // or false.
        if (loading) {
            ChangeNameDialog.access$getLoadingDialogFragment$p(dialog).showOnce(dialog.getParentFragmentManager(), null);
        } else {
            ChangeNameDialog.access$getLoadingDialogFragment$p(dialog).dismissIfShown();
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
