/*
 * Checks the name field after every edit and enables the change button only when the trimmed text
 * is not empty.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.ChangeNameDialog;

/**
 * Lets the change button send only a name that is not blank.
 */
public final class ChangeNameTextWatcher implements TextWatcher {
    public final ChangeNameDialog dialog;

    public ChangeNameTextWatcher(ChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // "   " trims to length 0 and disables the button, while " a " enables it; the button's
        // state before the first edit comes from the layout.
        dialog._$_findCachedViewById(R.id.changeBtn).setEnabled(s.toString().trim().length() > 0);
    }
}
