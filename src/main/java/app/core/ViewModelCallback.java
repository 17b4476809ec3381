/*
 * An RxJava Action that, when run, posts one of two updates to a ForgetPasswordViewModel, chosen
 * by kind.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel;

import io.reactivex.functions.Action;

/**
 * kind 0 ends the reset's loading; kind 1 reports the password reset.
 */
public final class ViewModelCallback implements Action {
    public final int kind;
    public final ForgetPasswordViewModel viewModel;

    public ViewModelCallback(int kind, ForgetPasswordViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the else branch, so 2 or -1 also report the reset.
        if (kind == 0) {
            // postValue lets the action run on any thread; observers get the value later on the
            // main thread.
            viewModel.loading.postValue(new Event<>(false));
        } else {
            viewModel.events.postValue(new Event<>(ForgetPasswordViewModel.Event.PasswordReset.INSTANCE));
        }
    }
}
