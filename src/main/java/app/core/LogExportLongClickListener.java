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

import kotlin.reflect.KProperty;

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
        KProperty[] kPropertyArr = SettingFragment.$$delegatedProperties;
        Objects.requireNonNull(fragment);
        ProgressDialog progressDialog = new ProgressDialog(fragment.requireContext());
        progressDialog.setMessage("Processing...");
        // The dialog is not cancelable, so the user cannot dismiss it while the load is still
        // running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        NetworkAwareViewModel c4 = fragment.getViewModel();
        SendLogsCallback cVar = new SendLogsCallback(fragment, progressDialog);
        // When isLoggedIn holds, the loaded logs also pass through LogFileMapper and the callbacks
        // get mode 0. Otherwise the raw result is delivered with mode 1.
        if (c4.isLoggedIn()) {
            CompositeDisposable disposables = c4.getCompositeDisposable();
            LogRepository LogsZipFile = new LogRepository();
            // The load runs on the IO scheduler and results are observed on the main thread, so
            // the callbacks may touch views.
            Disposable callback = Single.create(new LoadLogsOnSubscribe<>(LogsZipFile))
                    .map(new LogFileMapper<>(LogsZipFile))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogSendSuccessCallback<>(0, cVar), new LogSendCallback<>(0, cVar));
            // Adding the observer to the view model's CompositeDisposable lets clearing that
            // container cancel the pending load.
            disposables.add(callback);
        } else {
            CompositeDisposable disposables2 = c4.getCompositeDisposable();
            LogRepository LogsZipFile2 = new LogRepository();
            Disposable callback2 = Single.create(new LoadLogsOnSubscribe<>(LogsZipFile2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogSendSuccessCallback<>(1, cVar), new LogSendCallback<>(1, cVar));
            disposables2.add(callback2);
        }
        // Returning true consumes the long click.
        return true;
    }

    public final SettingFragment fragment;
}
