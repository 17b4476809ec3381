package app.core;

import android.app.ProgressDialog;
import android.view.View;

import com.fensalix.waterapp.feature.setting.SettingFragment;

import java.util.Objects;

/**
 * Long-click handler on the settings screen. It shows a blocking progress dialog, then loads logs
 * off the main thread. The outcome goes to FlagCallback, which also receives the dialog.
 */
public final class LogExportLongClickListener implements View.OnLongClickListener {
    public LogExportLongClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        SettingFragment fragment = this.fragment;
        KProperty[] kPropertyArr = SettingFragment.propertyDelegates;
        Objects.requireNonNull(fragment);
        ProgressDialog progressDialog = new ProgressDialog(fragment.requireContext());
        progressDialog.setMessage("Processing...");
        // The dialog is not cancelable, so the user cannot dismiss it while the load is still
        // running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        NetworkAwareViewModel c4 = fragment.getViewModel();
        FlagCallback cVar = new FlagCallback(fragment, progressDialog);
        // When isSoundOn holds, the loaded logs also pass through LogFileMapper and the callbacks
        // get mode 0. Otherwise the raw result is delivered with mode 1.
        if (c4.isSoundOn()) {
            CompositeDisposable disposables = c4.getCompositeDisposable2();
            LogRepository LogsZipFile = new LogRepository();
            LoadLogsOnSubscribe singleSource = new LoadLogsOnSubscribe<>(LogsZipFile);
            SingleCreate _this = new SingleCreate<>(singleSource);
            Intrinsics.checkExpressionValueIsNotNull(_this, "Single.create {\n        \u2026der.toString())\n        }");
            LogFileMapper callable = new LogFileMapper<>(LogsZipFile);
            Single fromCallable = new SingleMap<>(_this, callable);
            Intrinsics.checkExpressionValueIsNotNull(fromCallable, "loadLogs()\n             \u2026 { it }\n                }");
            // The load runs on the IO scheduler and results are observed on the main thread, so
            // the callbacks may touch views.
            SingleSource n2 = fromCallable.subscribeOn(Schedulers.IO);
            Scheduler result = AndroidSchedulers.mainThread();
            LogSendSuccessCallback _this2 = new LogSendSuccessCallback<>(0, cVar);
            LogSendCallback _this3 = new LogSendCallback<>(0, cVar);
            ConsumerSingleObserver callback = new ConsumerSingleObserver<>(_this2, _this3);
            Objects.requireNonNull(callback, "observer is null");
            try {
                n2.subscribe(new SingleObserveOn.ObserveOnSingleObserver<>(callback, result));
            } catch (NullPointerException nullPointerException) {
                throw nullPointerException;
            } catch (Throwable th) {
                UiUtilsKt.rethrowFatal(th);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(th);
                throw npe;
            }
            // Adding the observer to the view model's CompositeDisposable lets clearing that
            // container cancel the pending load.
            disposables.add(callback);
        } else {
            CompositeDisposable disposables2 = c4.getCompositeDisposable2();
            LogRepository LogsZipFile2 = new LogRepository();
            LoadLogsOnSubscribe singleSource2 = new LoadLogsOnSubscribe<>(LogsZipFile2);
            Single singleSource3 = new SingleCreate<>(singleSource2);
            Intrinsics.checkExpressionValueIsNotNull(singleSource3, "Single.create {\n        \u2026der.toString())\n        }");
            SingleSource n4 = singleSource3.subscribeOn(Schedulers.IO);
            Scheduler result2 = AndroidSchedulers.mainThread();
            LogSendSuccessCallback _this4 = new LogSendSuccessCallback<>(1, cVar);
            LogSendCallback _this5 = new LogSendCallback<>(1, cVar);
            ConsumerSingleObserver callback2 = new ConsumerSingleObserver<>(_this4, _this5);
            Objects.requireNonNull(callback2, "observer is null");
            try {
                n4.subscribe(new SingleObserveOn.ObserveOnSingleObserver<>(callback2, result2));
            } catch (NullPointerException nullPointerException2) {
                throw nullPointerException2;
            } catch (Throwable th2) {
                UiUtilsKt.rethrowFatal(th2);
                NullPointerException npe2 = new NullPointerException("subscribeActual failed");
                npe2.initCause(th2);
                throw npe2;
            }
            disposables2.add(callback2);
        }
        // Returning true consumes the long click.
        return true;
    }

    public final SettingFragment fragment;
}
