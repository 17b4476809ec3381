package app.core;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

/**
 * Reports a refused password change: type 1 for a wrong old password (403), else the answer code.
 */
public final class ErrorHandler<T> implements Consumer<Throwable> {
    public final ChangePasswordViewModel viewModel;

    public ErrorHandler(ChangePasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        int code = error instanceof HttpException ? ((HttpException) error).code() : 0;
        viewModel.state.postValue(new ChangePasswordViewModel.State.Failure(code == 403 ? 1 : 0, code));
    }
}
