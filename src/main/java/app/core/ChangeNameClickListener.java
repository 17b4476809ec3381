/*
 * One listener class for both buttons of the rename dialog, told apart by kind.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.ChangeNameDialog;

/**
 * kind 0 sends the typed name, kind 1 closes the dialog.
 */
public final class ChangeNameClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangeNameDialog dialog;

    public ChangeNameClickListener(int kind, ChangeNameDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The text is trimmed before it is sent, so "  abc  " is sent as "abc".
            EditText userNameEdt = (EditText) dialog._$_findCachedViewById(R.id.userNameEdt);
            ((ChangeNameViewModel) dialog.viewModelDelegate.getValue()).changeName(userNameEdt.getText().toString().trim());
        } else {
            // Any kind other than 0 closes the dialog.
            dialog.dismiss();
        }
    }
}
