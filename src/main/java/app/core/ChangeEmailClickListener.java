/*
 * Handles two buttons of ChangeEmailDialog through one listener chosen by tag: tag 1 dismisses the
 * dialog and tag 0 submits an email change. A submit reads the email and password text from the
 * dialog's fields and sets the view model's state to Loading. It then chains the API call into
 * SaveEmailFunction, which gets the preference manager and the new email. The chain runs on the IO
 * scheduler, with completion going to StateDispatchRunnable and errors to
 * ChangeEmailErrorConsumer; both are given the view model.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.api.model.ChangeEmailBodyRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.feature.setting.account.ChangeEmailDialog;

import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class ChangeEmailClickListener implements View.OnClickListener {
    public final int tag;
    public final Object target;

    public ChangeEmailClickListener(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The tag selects the action, and any value other than 0 or 1 reaches throw null, which
        // raises a NullPointerException.
        int i = this.tag;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((ChangeEmailDialog) target).dismiss();
            return;
        }
        kotlin.Lazy cs = ((ChangeEmailDialog) target).viewModelDelegate$delegate;
        ChangeEmailViewModel viewModel = (ChangeEmailViewModel) cs.getValue();
        EditText emailEdt = (EditText) ((ChangeEmailDialog) target).findCachedView(R.id.emailEdt);
        Intrinsics.checkExpressionValueIsNotNull(emailEdt, "emailEdt");
        String str = emailEdt.getText().toString();
        EditText passwordEdt = (EditText) ((ChangeEmailDialog) target).findCachedView(R.id.passwordEdt);
        Intrinsics.checkExpressionValueIsNotNull(passwordEdt, "passwordEdt");
        String str2 = passwordEdt.getText().toString();
        if (str == null) {
            Intrinsics.throwParameterIsNullException("email");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.throwParameterIsNullException("password");
            throw null;
        }
        // State becomes Loading before the request is built and stays so until one of the
        // subscribe callbacks runs; both callbacks get the view model.
        viewModel.state.setValue(ChangeEmailViewModel.State.Loading.INSTANCE);
        CompositeDisposable disposables = viewModel.getCompositeDisposable();
        SessionManager sessionManager = SessionManager.INSTANCE;
        NetworkAwareViewModel.ViewModelArguments arguments = viewModel.arguments;
        Api api = arguments.getRetrofitClient().api;
        PreferenceManager preferenceManager = arguments.getPreferenceManager();
        if (api == null) {
            Intrinsics.throwParameterIsNullException("api");
            throw null;
        }
        if (preferenceManager == null) {
            Intrinsics.throwParameterIsNullException("preferenceManager");
            throw null;
        }
        Single<UserRestModel> tk = api.changeEmail(new ChangeEmailBodyRestModel(str, str2));
        // SaveEmailFunction receives the typed email rather than a value from the response,
        // together with the preference manager; flatMapCompletable applies it to the UserRestModel
        // the call emits.
        SaveEmailFunction te = new SaveEmailFunction<>(preferenceManager, str);
        Objects.requireNonNull(tk);
        Completable subscribed = tk.flatMapCompletable(te).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(subscribed, "api.changeEmail(ChangeEm\u2026scribeOn(Schedulers.io())");
        // Adding the subscription to the view model's CompositeDisposable ties its lifetime to
        // that container, so disposing the container stops the pending call's callbacks.
        disposables.add(subscribed.subscribe(new StateDispatchRunnable(viewModel), new ChangeEmailErrorConsumer<>(viewModel)));
    }
}
