/*
 * On each click, reads the current text of the dialog's e-mail and password fields and passes both
 * strings, untrimmed and unchecked, to the view model's login.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.LoginDialog;

/**
 * Logs in with the e-mail and password typed in the login dialog.
 */
public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginDialog dialog;

    public LoginButtonClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText emailEdt = (EditText) dialog._$_findCachedViewById(R.id.emailEdt);
        EditText passwordEdt = (EditText) dialog._$_findCachedViewById(R.id.passwordEdt);
        dialog.getViewModel().login(emailEdt.getText().toString(), passwordEdt.getText().toString());
    }
}
