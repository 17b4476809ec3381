/*
 * Reacts to each change-password state by driving the dialog's UI. Loading shows the loading
 * dialog. Success hides it and closes the password dialog. Failure hides it and shows an error
 * message. States of any other type do nothing. A null state, a missing fragment manager or a
 * missing context throws rather than being skipped.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fensalix.waterapp.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.fensalix.waterapp.feature.setting.account.ChangePasswordDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;
import kotlin.jvm.internal.Lambda;

public final class ChangePasswordResultHandler extends Lambda<Unit> implements Function1<ChangePasswordViewModel.State, Unit> {
    public ChangePasswordResultHandler(ChangePasswordDialog changePasswordDialog) {
        super(1);
        this.dialog = changePasswordDialog;
    }

    @Override
    public Unit invoke(ChangePasswordViewModel.State obj) {
        ChangePasswordViewModel.State state = (ChangePasswordViewModel.State) obj;
        if (state != null) {
            String message;
            if (state instanceof ChangePasswordViewModel.State.Loading) {
                // The loading branch needs the dialog's fragment manager; if it is null, an
                // exception is thrown instead of showing the loading dialog.
                LoadingDialogFragment loadingDialog = ChangePasswordDialog.access$getLoadingDialogFragment$p(this.dialog);
                FragmentManager manager = this.dialog.getFragmentManager();
                if (manager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(manager, "fragmentManager!!");
                loadingDialog.showOnce(manager, null);
            } else if (state instanceof ChangePasswordViewModel.State.Success) {
                ChangePasswordDialog.access$getLoadingDialogFragment$p(this.dialog).dismissIfShown();
                this.dialog.dismiss();
            } else if (state instanceof ChangePasswordViewModel.State.Failure) {
                ChangePasswordDialog.access$getLoadingDialogFragment$p(this.dialog).dismissIfShown();
                ChangePasswordViewModel.State.Failure failure = (ChangePasswordViewModel.State.Failure) state;
                // Failure type 1 shows the fixed wrong-password message. Every other type shows
                // the generic problem message with the failure code filled in, so code 500 puts
                // "500" into that text.
                if (failure.type != 1) {
                    Context context2 = this.dialog.getContext();
                    if (context2 != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                        message = this.dialog.getString(R.string.error_422_unknown_problem, String.valueOf(failure.code));
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.error\u2026blem, it.code.toString())");
                        ConfirmDialog.showText(context2, message);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Context context = this.dialog.getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        ConfirmDialog.showTextRes(context, R.string.error_403_wrong_password);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            return Unit.INSTANCE;
        }
        // Reached only when the state is null.
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }

    public final ChangePasswordDialog dialog;
}
