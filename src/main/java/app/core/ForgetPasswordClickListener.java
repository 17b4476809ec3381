/*
 * Click handler shared by the password-recovery and login dialogs. An integer mode fixed at
 * construction picks the behaviour, and the stored dialog is cast to the type that mode expects.
 * The token and reset paths go through the recovery dialog's view model, which reports a missing
 * email, mismatched passwords or a weak password as one-shot events on its events LiveData. Only a
 * fully valid reset sends the network request, which runs on the IO scheduler and is added to the
 * view model's composite disposable.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.api.model.ResetPasswordRestModel;
import com.fensalix.waterapp.feature.setting.ForgetPasswordDialog;
import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel;
import com.fensalix.waterapp.feature.setting.LoginDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.regex.Pattern;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Lambda;

/**
 * The click mode selects the action. Mode 0 dismisses the dialog, 1 requests a token for the typed
 * email, 2 requests one for the stored email, and 3 submits the new password. Mode 4, from the login
 * dialog, opens the recovery dialog.
 */
public final class ForgetPasswordClickListener extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ForgetPasswordViewModel.Event.MissingEmail missingEmail = ForgetPasswordViewModel.Event.MissingEmail.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Each mode casts dialog to a different type. Mode 4 must be built with a LoginDialog, as
        // the single-argument constructor does, and the other modes with a ForgetPasswordDialog; a
        // mismatch fails with ClassCastException.
        int mode = this.mode;
        if (mode == 0) {
            if ((View) obj == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
            ((ForgetPasswordDialog) this.dialog).dismiss();
            return unit;
        }
        if (mode == 1) {
            if ((View) obj == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
            ForgetPasswordDialog dialog = (ForgetPasswordDialog) this.dialog;
            ForgetPasswordViewModel viewModel = dialog.getViewModel();
            EditText emailEdt = (EditText) ((ForgetPasswordDialog) this.dialog)._$_findCachedViewById(R.id.emailEdt);
            Intrinsics.checkExpressionValueIsNotNull(emailEdt, "emailEdt");
            viewModel.requestResetToken(emailEdt.getText().toString());
            return unit;
        }
        if (mode == 2) {
            if ((View) obj == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
            ForgetPasswordDialog dialog = (ForgetPasswordDialog) this.dialog;
            ForgetPasswordViewModel viewModel = dialog.getViewModel();
            // Mode 2 uses the email the view model already holds. When none is stored it posts
            // MissingEmail instead of calling the API.
            String email = viewModel.email;
            if (email == null) {
                viewModel.events.setValue(new Event<>(missingEmail));
            } else {
                viewModel.requestResetToken(email);
            }
            return unit;
        }
        if (mode == 4) {
            new ForgetPasswordDialog().show(((LoginDialog) this.dialog).getParentFragmentManager(), null);
            return unit;
        }
        // Any mode other than 0 to 4 throws a NullPointerException.
        if (mode != 3) {
            throw null;
        }
        if ((View) obj == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        ForgetPasswordDialog dialog = (ForgetPasswordDialog) this.dialog;
        ForgetPasswordViewModel viewModel = dialog.getViewModel();
        EditText tokenEdt = (EditText) ((ForgetPasswordDialog) this.dialog)._$_findCachedViewById(R.id.tokenEdt);
        Intrinsics.checkExpressionValueIsNotNull(tokenEdt, "tokenEdt");
        String token = tokenEdt.getText().toString();
        EditText newPasswordEdt = (EditText) ((ForgetPasswordDialog) this.dialog)._$_findCachedViewById(R.id.newPasswordEdt);
        Intrinsics.checkExpressionValueIsNotNull(newPasswordEdt, "newPasswordEdt");
        String newPassword = newPasswordEdt.getText().toString();
        EditText againPasswordEdt = (EditText) ((ForgetPasswordDialog) this.dialog)._$_findCachedViewById(R.id.againPasswordEdt);
        Intrinsics.checkExpressionValueIsNotNull(againPasswordEdt, "againPasswordEdt");
        String confirmPassword = againPasswordEdt.getText().toString();
        if (token == null) {
            Intrinsics.throwParameterIsNullException("token");
            throw null;
        }
        if (newPassword == null) {
            Intrinsics.throwParameterIsNullException("newPassword");
            throw null;
        }
        if (confirmPassword == null) {
            Intrinsics.throwParameterIsNullException("confirmPassword");
            throw null;
        }
        // Checks run in this order: a stored email is present, the two passwords are equal, then
        // the password passes the strength pattern. Only the first failing check posts an event,
        // and no request is sent.
        if (viewModel.email == null) {
            viewModel.events.setValue(new Event<>(missingEmail));
        } else if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
            MutableLiveData<Event<ForgetPasswordViewModel.Event>> events = viewModel.events;
            ForgetPasswordViewModel.Event.PasswordMismatch passwordMismatch = ForgetPasswordViewModel.Event.PasswordMismatch.INSTANCE;
            events.setValue(new Event<>(passwordMismatch));
        } else {
            // At least 8 characters with at least one letter and one digit.
            Pattern pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");
            Intrinsics.checkExpressionValueIsNotNull(pattern, "Pattern.compile(pattern)");
            // matches() tests the whole string against the anchored pattern. "abcdefg1" passes (8
            // characters, a letter, a digit), "abcdefgh" posts WeakPassword because it has no
            // digit, and "abc1" posts it because it is too short.
            if (!pattern.matcher(newPassword).matches()) {
                MutableLiveData<Event<ForgetPasswordViewModel.Event>> events = viewModel.events;
                ForgetPasswordViewModel.Event.WeakPassword weakPassword = ForgetPasswordViewModel.Event.WeakPassword.INSTANCE;
                events.setValue(new Event<>(weakPassword));
            } else {
                CompositeDisposable disposables = viewModel.getCompositeDisposable();
                Api accountApi = viewModel.arguments.getRetrofitClient().api;
                String email = viewModel.email;
                // email was already checked at the top of this branch. This repeat check meets the
                // non-null contract before the request model is built.
                if (email == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // subscribeOn moves the reset call onto the IO scheduler. doOnSubscribe and
                // doFinally attach handlers bound to the view model that run when the request
                // starts and when it ends by any path. Clearing the view model's
                // CompositeDisposable disposes this subscription.
                disposables.add(accountApi.resetPassword(new ResetPasswordRestModel(email, token, newPassword))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new ResetSubscribeHandler<>(viewModel))
                        .doFinally(new ViewModelCallback(0, viewModel))
                        .subscribe(new ViewModelCallback(1, viewModel), new ResetErrorHandler<>(viewModel)));
            }
        }
        return unit;
    }

    /**
     * Builds the mode-4 listener that the login dialog uses.
     */
    public ForgetPasswordClickListener(LoginDialog loginDialog) {
        this(4, loginDialog);
    }

    public ForgetPasswordClickListener(int i, Object obj) {
        super(1);
        this.mode = i;
        this.dialog = obj;
    }

    /**
     * mode selects the branch in invoke, and dialog is the object that branch casts and acts on;
     * both are fixed at construction.
     */
    public final int mode;
    public final Object dialog;
}
