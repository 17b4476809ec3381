package app.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Marks an export as started: the result goes back to Empty until the file is written.
 */
public final class ExportStartHandler<T> implements Consumer<Disposable> {
    public final SettingViewModel viewModel;

    public ExportStartHandler(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Disposable disposable) {
        this.viewModel._exportResult.postValue(SettingViewModel.ExportResult.Empty.INSTANCE);
    }
}
