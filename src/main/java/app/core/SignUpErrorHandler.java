/*
 * Turns a one-shot sign-up error event into a localized message and hands it to the dialog's error
 * display. Each known error kind picks its own string, and the dialog resolves the resource id to
 * text before showing it.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tells the user which part of the sign-up form or request failed.
 */
public final class SignUpErrorHandler extends Lambda<Unit> implements Function1<Event<SignUpViewModel.SignUpError>, Unit> {
    public final SignUpDialog dialog;

    public SignUpErrorHandler(SignUpDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Event<SignUpViewModel.SignUpError> event) {
        // Taking the content marks the event consumed, so a null here means it was already handled
        // and nothing is shown a second time.
        SignUpViewModel.SignUpError error = event.getContentIfNotHandled();
        if (error == null) {
            return Unit.INSTANCE;
        }
        int message;
        switch (error) {
            case UserName:
                message = R.string.account_invalid_user_name;
                break;
            case Email:
                message = R.string.account_invalid_email;
                break;
            case Birthday:
                message = R.string.dialog_enter_birthday;
                break;
            case Password:
                message = R.string.account_invalid_password;
                break;
            case InconsistentPassword:
                message = R.string.account_inconsistent_password;
                break;
            case Agreement:
                message = R.string.account_agree_privacy_policy;
                break;
            case AgeScreenCodeError:
                message = R.string.dialog_wrong_code;
                break;
            // Every error kind not listed above gets the generic server sign-up hint.
            default:
                message = R.string.dialog_server_signup_hint;
                break;
        }
        SignUpDialog.access$showErrorMessage(dialog, dialog.getString(message));
        return Unit.INSTANCE;
    }
}
