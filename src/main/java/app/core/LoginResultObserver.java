/*
 * Reacts to each login outcome. Success dismisses the dialog. IncorrectPassword and
 * AccountNotFound leave it open and show a confirm dialog with the matching message.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.LoginDialog;
import com.fensalix.waterapp.feature.setting.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Closes the login dialog once logged in; otherwise tells a wrong password from an unknown e-mail.
 */
public final class LoginResultObserver extends Lambda<Unit> implements Function1<LoginViewModel.LoginResult, Unit> {
    public final LoginDialog dialog;

    public LoginResultObserver(LoginDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(LoginViewModel.LoginResult result) {
        // Switching on a null result throws a NullPointerException before any case runs.
        switch (result) {
            case Success:
                dialog.dismiss();
                break;
            case IncorrectPassword:
                ConfirmDialog.showTextRes(dialog.requireContext(), R.string.error_403_wrong_password);
                break;
            case AccountNotFound:
                ConfirmDialog.showTextRes(dialog.requireContext(), R.string.account_invalid_email);
                break;
        }
        return Unit.INSTANCE;
    }
}
