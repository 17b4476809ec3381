/*
 * Posts a true loading event as soon as a sign-up request is subscribed to. SignUpFinallyAction
 * posts the matching false when the request ends.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Reports loading when a sign-up request starts.
 */
public final class SignUpSubscribeConsumer<T> implements Consumer<Disposable> {
    public final SignUpViewModel viewModel;

    public SignUpSubscribeConsumer(SignUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Disposable disposable) {
        // postValue can be called from any thread and delivers the event on the main thread later.
        viewModel.loadingSource.postValue(new Event<>(Boolean.TRUE));
    }
}
