/*
 * Observes the account screen's state. Processing shows the loading dialog in the fragment's child
 * fragment manager. Every other state dismisses that dialog, and Failure also opens a confirm
 * dialog asking the user to retry.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.AccountFragment;
import com.fensalix.waterapp.feature.setting.account.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the account screen's loading dialog while a request runs and the retry message when it fails.
 */
public final class StateEventHandler extends Lambda<Unit> implements Function1<AccountViewModel.State, Unit> {
    public final AccountFragment fragment;

    public StateEventHandler(AccountFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AccountViewModel.State state) {
        if (state == AccountViewModel.State.Processing) {
            AccountFragment.getLoadingDialogFragment(fragment).showOnce(fragment.getChildFragmentManager(), null);
        } else {
            // This runs for every state other than Processing, so loading ends whenever the
            // request leaves Processing, whether or not it failed.
            AccountFragment.getLoadingDialogFragment(fragment).dismissIfShown();
            if (state == AccountViewModel.State.Failure) {
                ConfirmDialog.show(fragment.requireContext(), R.string.common_error_please_retry);
            }
        }
        return Unit.INSTANCE;
    }
}
