package app.core;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Hands the written export file to the settings screen as a Success result.
 */
public final class ExportSuccessHandler<T> implements Consumer<File> {
    public final SettingViewModel viewModel;

    public ExportSuccessHandler(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(File file) {
        this.viewModel._exportResult.setValue(new SettingViewModel.ExportResult.Success(file));
    }
}
