/*
 * Turns every failure of the reset stream into a WrongCode event on the view model, whatever the
 * error's cause.
 */
package app.core;

import com.fensalix.waterapp.feature.setting.ForgetPasswordViewModel;

import io.reactivex.functions.Consumer;

/**
 * A refused reset: the code does not match the address.
 */
public final class ResetErrorHandler<T> implements Consumer<Throwable> {
    public final ForgetPasswordViewModel viewModel;

    public ResetErrorHandler(ForgetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        // postValue lets this run on whichever thread the error arrives on.
        viewModel.events.postValue(new Event<>(ForgetPasswordViewModel.Event.WrongCode.INSTANCE));
    }
}
