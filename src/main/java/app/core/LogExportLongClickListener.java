package app.core;

import android.app.ProgressDialog;
import android.view.View;

import com.fensalix.waterapp.feature.setting.SettingFragment;

import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;


/**
 * Long-click handler on the settings screen. It shows a blocking progress dialog, then loads logs
 * off the main thread. The outcome goes to SendLogsCallback, which also receives the dialog.
 */
public final class LogExportLongClickListener implements View.OnLongClickListener {
    public LogExportLongClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        SettingFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ProgressDialog progressDialog = new ProgressDialog(fragment.requireContext());
        progressDialog.setMessage("Processing...");
        // The dialog is not cancelable, so the user cannot dismiss it while the load is still
        // running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        NetworkAwareViewModel viewModel = fragment.getViewModel();
        SendLogsCallback sendLogs = new SendLogsCallback(fragment, progressDialog);
        // When isLoggedIn holds, the loaded logs also pass through LogFileMapper and the callbacks
        // get mode 0. Otherwise the raw result is delivered with mode 1.
        if (viewModel.isLoggedIn()) {
            CompositeDisposable disposables = viewModel.getCompositeDisposable();
            LogRepository logRepository = new LogRepository();
            // The load runs on the IO scheduler and results are observed on the main thread, so
            // the callbacks may touch views.
            Disposable callback = Single.create(new LoadLogsOnSubscribe<>(logRepository))
                    .map(new LogFileMapper<>(logRepository))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogSendSuccessCallback<>(0, sendLogs), new LogSendCallback<>(0, sendLogs));
            // Adding the observer to the view model's CompositeDisposable lets clearing that
            // container cancel the pending load.
            disposables.add(callback);
        } else {
            CompositeDisposable disposables = viewModel.getCompositeDisposable();
            LogRepository logRepository = new LogRepository();
            Disposable callback = Single.create(new LoadLogsOnSubscribe<>(logRepository))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogSendSuccessCallback<>(1, sendLogs), new LogSendCallback<>(1, sendLogs));
            disposables.add(callback);
        }
        // Returning true consumes the long click.
        return true;
    }

    public final SettingFragment fragment;
}
