/*
 * Reads the event's content once and maps its type to one reaction. MissingEmail and EmailNotFound
 * share the invalid-email text, so an empty field and an unknown address look the same to the
 * user. Any other event type is ignored.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog;
import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the recovery dialog's messages; a reset password closes the dialog.
 */
public final class ForgetPasswordStateObserver extends Lambda<Unit> implements Function1<Event<ForgetPasswordViewModel.Event>, Unit> {
    /**
     * The dialog these events belong to; it is dismissed on a reset and gives the context for
     * every message.
     */
    public final ForgetPasswordDialog dialog;

    public ForgetPasswordStateObserver(ForgetPasswordDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Event<ForgetPasswordViewModel.Event> event) {
        // Null content matches none of the checks below, so the observer then does nothing.
        ForgetPasswordViewModel.Event content = event.getContentIfNotHandled();
        if (content instanceof ForgetPasswordViewModel.Event.PasswordReset) {
            dialog.dismiss();
        } else if (content instanceof ForgetPasswordViewModel.Event.MissingEmail || content instanceof ForgetPasswordViewModel.Event.EmailNotFound) {
            // Each message uses dialog.requireContext(), which throws IllegalStateException once
            // the dialog is no longer attached.
            ConfirmDialog.showTextRes(dialog.requireContext(), R.string.account_invalid_email);
        } else if (content instanceof ForgetPasswordViewModel.Event.PasswordMismatch) {
            ConfirmDialog.showTextRes(dialog.requireContext(), R.string.account_inconsistent_password);
        } else if (content instanceof ForgetPasswordViewModel.Event.WeakPassword) {
            ConfirmDialog.showTextRes(dialog.requireContext(), R.string.account_invalid_password);
        } else if (content instanceof ForgetPasswordViewModel.Event.WrongCode) {
            ConfirmDialog.showTextRes(dialog.requireContext(), R.string.dialog_wrong_code);
        }
        return Unit.INSTANCE;
    }
}
