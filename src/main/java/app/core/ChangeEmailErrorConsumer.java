package app.core;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

/**
 * Reports a failed e-mail change to the view model with the server's answer code (0 without an answer).
 */
public final class ChangeEmailErrorConsumer<T> implements Consumer<Throwable> {
    public final ChangeEmailViewModel viewModel;

    public ChangeEmailErrorConsumer(ChangeEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        int code = error instanceof HttpException ? ((HttpException) error).code() : 0;
        viewModel.state.postValue(new ChangeEmailViewModel.State.Failure(code));
    }
}
