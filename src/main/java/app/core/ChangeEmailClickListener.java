package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R$id;
import com.fensalix.waterapp.api.model.ChangeEmailBodyRestModel;
import com.fensalix.waterapp.feature.setting.account.ChangeEmailDialog;

import java.util.Objects;

/**
 * Tag 0 submits the email change, tag 1 closes the dialog; any other tag throws.
 */
public final class ChangeEmailClickListener implements View.OnClickListener {
    public final int tag;
    public final Object target;

    public ChangeEmailClickListener(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.tag;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((ChangeEmailDialog) target).closeDialog(false, false);
            return;
        }
        // The view model is obtained lazily through the dialog's delegate.
        LazyValue cs = ((ChangeEmailDialog) target).viewModelDelegate;
        PropertyRef gx = ChangeEmailDialog.properties[0];
        ChangeEmailViewModel viewModel = (ChangeEmailViewModel) cs.getValue();
        EditText emailEdt = (EditText) ((ChangeEmailDialog) target).findCachedView(R$id.emailEdt);
        NullChecks.checkNotNullValue(emailEdt, "emailEdt");
        String str = emailEdt.getText().toString();
        EditText passwordEdt = (EditText) ((ChangeEmailDialog) target).findCachedView(R$id.passwordEdt);
        NullChecks.checkNotNullValue(passwordEdt, "passwordEdt");
        String str2 = passwordEdt.getText().toString();
        if (str == null) {
            NullChecks.throwParameterNull("email");
            throw null;
        }
        if (str2 == null) {
            NullChecks.throwParameterNull("password");
            throw null;
        }
        // Loading is posted before the request starts.
        viewModel.state.post(ChangeEmailViewModel.State.Loading.INSTANCE);
        DisposableBag disposables = viewModel.getDisposables();
        SessionManager sessionManager = SessionManager.INSTANCE;
        AppModule.Dependencies arguments = viewModel.arguments;
        Api api = arguments.network.api;
        AppPreferences preferenceManager = arguments.preferenceManager;
        // Both dependencies are required, and either being null throws before any request is sent.
        if (api == null) {
            NullChecks.throwParameterNull("api");
            throw null;
        }
        if (preferenceManager == null) {
            NullChecks.throwParameterNull("preferenceManager");
            throw null;
        }
        // The change request runs first; after it succeeds, SaveEmailFunction saves the new email,
        // and both run on the io scheduler.
        RxSingle tk = api.changeEmail(new ChangeEmailBodyRestModel(str, str2));
        SaveEmailFunction te = new SaveEmailFunction<>(preferenceManager, str);
        Objects.requireNonNull(tk);
        RxCompletable subscribed = new FlatMapCompletable<>(tk, te).subscribeOn(RxSchedulers.io);
        NullChecks.checkNotNullValue(subscribed, "api.changeEmail(ChangeEm\u2026scribeOn(Schedulers.io())");
        // Success and errors are both reported through the view model, and the subscription is
        // kept in its disposables.
        disposables.add(subscribed.subscribe(new StateDispatchRunnable(viewModel), new ChangeEmailErrorConsumer<>(viewModel)));
    }
}
