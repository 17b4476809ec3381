/*
 * Handles a click on one account-screen row, chosen by the index it was built with. The clicked
 * view is ignored; the handler only moves the fragment's navigation controller back or to the
 * dialog for that row.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.AccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A row of the account screen: 0 goes back, 1 opens change name (with the current name), 2 change password,
 * 3 change e-mail, 4 clear history.
 */
public final class AccountRowHandler extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Selects the branch in invoke, and only 0 to 4 are handled.
     */
    public final int index;
    public final AccountFragment fragment;

    public AccountRowHandler(int index, AccountFragment fragment) {
        // Arity 1 matches the single View argument this function takes.
        super(1);
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        switch (index) {
            case 0:
                fragment.getNavController().navigateUp();
                break;
            case 1:
                Bundle args = new Bundle();
                // The name is read from the view model at click time, so the dialog gets whatever
                // value userName holds then, possibly null.
                args.putString("name", fragment.getViewModel().userName.getValue());
                fragment.getNavController().navigate(R.id.action_accountFragment_to_changeNameDialog, args);
                break;
            case 2:
                fragment.getNavController().navigate(R.id.action_accountFragment_to_changePasswordDialog);
                break;
            case 3:
                fragment.getNavController().navigate(R.id.action_accountFragment_to_changeEmailDialog);
                break;
            case 4:
                fragment.getNavController().navigate(R.id.action_accountFragment_to_clearHistoryDialog);
                break;
            default:
                // An index outside 0 to 4 fails only when the row is clicked, not when the handler
                // is built.
                throw new IllegalArgumentException("row " + index);
        }
        return Unit.INSTANCE;
    }
}
