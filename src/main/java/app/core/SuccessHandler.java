/*
 * Ignores the request's result and posts the Success state on the view model; postValue lets this
 * callback run on any thread.
 */
package app.core;

import io.reactivex.functions.Consumer;

/**
 * Reports a changed password.
 */
public final class SuccessHandler<T> implements Consumer<Object> {
    public final ChangePasswordViewModel viewModel;

    public SuccessHandler(ChangePasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object result) {
        viewModel.state.postValue(ChangePasswordViewModel.State.Success.INSTANCE);
    }
}
