package app.core;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Hands the written export file to the settings screen as a Success result.
 */
public final class ExportSuccessHandler<T> implements Consumer<File> {
    public final SyncViewModel viewModel;

    public ExportSuccessHandler(SyncViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(File file) {
        this.viewModel._exportResult.setValue(new SyncViewModel.ExportResult.Success(file));
    }
}
