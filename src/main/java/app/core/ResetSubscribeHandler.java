/*
 * Signals loading on the view model as soon as the reset stream is subscribed, before any result
 * or error arrives.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Reports loading when a password reset starts.
 */
public final class ResetSubscribeHandler<T> implements Consumer<Disposable> {
    public final ForgetPasswordViewModel viewModel;

    public ResetSubscribeHandler(ForgetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Disposable disposable) {
        // postValue works from whichever thread subscribes.
        viewModel.loading.postValue(new Event<>(true));
    }
}
