/*
 * Handles success for two flows, chosen by whether onVerified is set. A plain sign-up only posts a
 * success event. An age-screen code check ends loading itself, keeps the code on the view model,
 * unlocks the age screen and reports true to its callback.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * A finished sign-up; with a code and onVerified, an accepted age-screen code, kept for the next sign-up.
 */
public final class SignUpSuccessConsumer<T> implements Consumer<Object> {
    public final SignUpViewModel viewModel;
    public final String code;
    public final Function1<Boolean, ?> onVerified;

    public SignUpSuccessConsumer(SignUpViewModel viewModel) {
        this(viewModel, null, null);
    }

    public SignUpSuccessConsumer(SignUpViewModel viewModel, String code, Function1<Boolean, ?> onVerified) {
        this.viewModel = viewModel;
        this.code = code;
        this.onVerified = onVerified;
    }

    @Override
    public void accept(Object result) {
        if (onVerified == null) {
            viewModel.successSource.postValue(new Event<>(Boolean.TRUE));
            return;
        }
        // setValue updates at once and must run on the main thread, unlike the postValue in the
        // other branch.
        viewModel.loadingSource.setValue(new Event<>(Boolean.FALSE));
        viewModel.pendingEmail = code;
        // With the lock cleared, SignUpBooleanHandler kind 1 closes the form after the next
        // finished sign-up instead of asking for the code again.
        viewModel.arguments.getPreferenceManager().putBoolean("is_age_screen_locked", false);
        onVerified.invoke(true);
    }
}
