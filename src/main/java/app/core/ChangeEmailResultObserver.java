/*
 * Maps each ChangeEmailViewModel state to the dialog's UI. Loading shows the loading fragment.
 * Finished and Failure both hide it first; then Finished closes the change-email dialog. Failure
 * keeps the dialog open and shows a confirm dialog chosen by the code.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.ChangeEmailDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows loading while the e-mail change runs, closes the dialog when it is done, and shows the error otherwise
 * (403 is a wrong password).
 */
public final class ChangeEmailResultObserver extends Lambda<Unit> implements Function1<ChangeEmailViewModel.State, Unit> {
    public final ChangeEmailDialog dialog;

    public ChangeEmailResultObserver(ChangeEmailDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(ChangeEmailViewModel.State state) {
        if (state instanceof ChangeEmailViewModel.State.Loading) {
            ChangeEmailDialog.getLoadingDialogFragment(dialog).showOnce(dialog.getParentFragmentManager(), null);
        } else if (state instanceof ChangeEmailViewModel.State.Finished) {
            ChangeEmailDialog.getLoadingDialogFragment(dialog).dismissIfShown();
            dialog.dismiss();
        } else if (state instanceof ChangeEmailViewModel.State.Failure) {
            ChangeEmailDialog.getLoadingDialogFragment(dialog).dismissIfShown();
            int code = ((ChangeEmailViewModel.State.Failure) state).code;
            if (code == 403) {
                // Only code 403 gets the wrong-password message.
                ConfirmDialog.showTextRes(dialog.requireContext(), R.string.error_403_wrong_password);
            } else {
                // Any other code goes into the generic message as text, for example "0" when
                // ChangeEmailErrorConsumer had no server answer, or "500".
                ConfirmDialog.showText(dialog.requireContext(), dialog.getString(R.string.error_422_unknown_problem, String.valueOf(code)));
            }
        }
        // A null state matches no branch and changes nothing.
        return Unit.INSTANCE;
    }
}
