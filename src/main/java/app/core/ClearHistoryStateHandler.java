/*
 * Reacts to each account view-model state emitted while the clear-history dialog is open by
 * showing or dismissing its loading dialog, closing the dialog on success or showing a retry error
 * on failure.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fensalix.waterapp.R;

import com.fensalix.waterapp.feature.setting.account.AccountViewModel;
import com.fensalix.waterapp.feature.setting.account.ClearHistoryDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryStateHandler extends Lambda<Unit> implements Function1<AccountViewModel.State, Unit> {
    public final ClearHistoryDialog dialog;

    public ClearHistoryStateHandler(ClearHistoryDialog clearHistoryDialog) {
        // Arity 1 matches the single State argument of invoke.
        super(1);
        this.dialog = clearHistoryDialog;
    }

    @Override
    public Unit invoke(AccountViewModel.State state) {
        // Branches on the enum ordinal: 0 shows the loading dialog through showOnce, 1 closes both
        // dialogs, 2 shows the retry error and then hides loading; any other ordinal does nothing.
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            LoadingDialogFragment loadingDialog = ClearHistoryDialog.getLoadingDialog(this.dialog);
            FragmentManager fragmentManager = this.dialog.getFragmentManager();
            loadingDialog.showOnce(fragmentManager, null);
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                ClearHistoryDialog clearHistoryDialog = this.dialog;
                Context requireContext = clearHistoryDialog.requireContext();
                ConfirmDialog.show(requireContext, R.string.common_error_please_retry);
                ClearHistoryDialog.getLoadingDialog(clearHistoryDialog).dismiss();
            }
        } else {
            ClearHistoryDialog.getLoadingDialog(this.dialog).dismiss();
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
