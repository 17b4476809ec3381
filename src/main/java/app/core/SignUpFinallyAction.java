package app.core;

import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import io.reactivex.functions.Action;

/**
 * Ends the loading of a sign-up request, whatever its outcome.
 */
public final class SignUpFinallyAction implements Action {
    public final SignUpViewModel viewModel;

    public SignUpFinallyAction(SignUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.loadingSource.postValue(new Event<>(Boolean.FALSE));
    }
}
