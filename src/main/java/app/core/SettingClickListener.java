/*
 * Routes clicks on the settings screen through one class, with the kind chosen at construction
 * deciding the action: navigate, open an external page, log and show an alert, open support,
 * request a sync, or export data. The stored fragment is cast to SettingFragment on each click, so
 * a wrong object fails only when clicked. The export case chains database reads, file writing and
 * result posting with RxJava on the io scheduler and delivers results on the main thread. It ties
 * the subscription to the view model's CompositeDisposable.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.feature.setting.SettingFragment;

import java.util.Objects;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxkotlin.Singles;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


/**
 * Click handler for the settings screen. The kind selects the action from 0 to 10, and any other
 * kind throws NullPointerException. Every case rejects a null view before acting.
 */
public final class SettingClickListener extends Lambda implements Function1 {
    /**
     * Fixed at construction, so a given instance always performs the same action on every click.
     */
    public final int kind;
    /**
     * Kept as Object and cast inside each case; the listener holds a strong reference to it for as
     * long as the listener lives.
     */
    public final Object fragment;

    public SettingClickListener(int kind, Object fragment) {
        // Arity 1, because the function receives the clicked View.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view) {
        // Every case that completes returns Unit, since Function1 must produce a result object.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        // Never assigned, so case 6 passes null whenever no session is logged in.
        User user = null;
        switch (kind) {
            case 0:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        // If the helper returns, throw null still ends the case with a
                        // NullPointerException, so a null view never reaches an action.
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    // navigateSafeTo gets a navigation action id; cases 1, 2 and 8 follow the same
                    // pattern with different ids.
                    UiUtilsKt.navigateSafeTo(fragment.getNavController(), R.id.action_settingsFragment_to_firstDayOfWeekFragment);
                    return unit;
                }
            case 1:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    UiUtilsKt.navigateSafeTo(fragment.getNavController(), R.id.action_settingsFragment_to_languageFragment);
                    return unit;
                }
            case 2:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    UiUtilsKt.navigateSafeTo(fragment.getNavController(), R.id.action_settingsFragment_to_guideFragment);
                    return unit;
                }
            case 3:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    // Navigates to a web-page destination built from a fixed FAQ address instead
                    // of a navigation action id.
                    UiUtilsKt.navigateSafe(fragment.getNavController(), new WebPageDestination("https://faq.company.example/app"));
                    return unit;
                }
            case 4:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so the click fails instead of launching without a context.
                    Context context = ((SettingFragment) this.fragment).requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The store page address ends with the package name of the running app, so it
                    // always matches the installed package.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    // If no installed app handles the VIEW intent, startActivity throws
                    // ActivityNotFoundException.
                    context.startActivity(intent);
                    return unit;
                }
            case 5:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    CompositeAnalyticsTool logger = fragment.getAnalyticsTools();
                    if (logger == null) {
                        Intrinsics.throwParameterIsNullException("logger");
                        throw null;
                    }
                    // The static fromView is set before the alert appears, so anything that reads
                    // it while the alert is open sees this screen as the source.
                    EventParams.UnlockPremium.fromView = "setting";
                    Bundle bundle = new Bundle();
                    bundle.putString("from_view", "setting");
                    // Logs "enter_cta" with from_view "setting"; a null analytics tool stops the
                    // click before anything is logged.
                    logger.logEvent("enter_cta", bundle);
                    ((SettingFragment) this.fragment).showAlert();
                    return unit;
                }
            case 6:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    Context context = ((SettingFragment) this.fragment).requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    // SessionManager.getUser() is used only when isLoggedIn() is true, and the
                    // support screen opens in both cases.
                    IntercomSupport.showSupport(context, SessionManager.isLoggedIn() ? SessionManager.getUser() : user);
                    return unit;
                }
            case 7:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    Fragment fragment = (SettingFragment) this.fragment;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://app.company.example/privacy/"));
                    fragment.startActivity(intent);
                    return unit;
                }
            case 8:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    BaseFragment fragment = (SettingFragment) this.fragment;
                    UiUtilsKt.navigateSafeTo(fragment.getNavController(), R.id.action_settingsFragment_to_accountFragment);
                    return unit;
                }
            case 9:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    SettingFragment fragment = (SettingFragment) this.fragment;
                    SettingViewModel viewModel = fragment.getViewModel();
                    int flags = SettingViewModel.MAX_SLOTS;
                    viewModel.requestSync(false);
                    return unit;
                }
            case 10:
                {
                    if ((View) view == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                    SettingFragment fragment = (SettingFragment) this.fragment;
                    SettingViewModel viewModel = fragment.getViewModel();
                    CompositeDisposable disposables = viewModel.getCompositeDisposable();
                    NetworkAwareViewModel.ViewModelArguments dependencies = viewModel.arguments;
                    // Both come from the view model's arguments; a null for either throws before
                    // any work is subscribed.
                    Context context = dependencies.getContext();
                    WaterDoDatabase database = dependencies.getDatabase();
                    if (context == null) {
                        Intrinsics.throwParameterIsNullException("context");
                        throw null;
                    }
                    if (database == null) {
                        Intrinsics.throwParameterIsNullException("database");
                        throw null;
                    }
                    // All tasks and all tags are read together and then written to a file by
                    // TaskCsvExporter, which names each task's tag.
                    Single combined = Singles.INSTANCE.zip(((TaskDaoImpl) database.taskDao()).getAllTasks(), ((TagRoomDao) database.tagDao()).loadAllTags());
                    TaskCsvExporter mapper = new TaskCsvExporter<>(context);
                    // flatMap runs the exporter on the zipped tasks and tags and then continues
                    // with the Single it returns.
                    Single mapped = combined.flatMap(mapper);
                    Intrinsics.checkExpressionValueIsNotNull(mapped, "database.taskDao.getAllT\u2026t(file)\n                }");
                    // Runs ExportStartHandler on the view model at subscription time, before the
                    // database reads start.
                    ExportStartHandler startHandler = new ExportStartHandler<>(viewModel);
                    // postValue may be called from the io thread that runs the chain; subscribeOn
                    // moves the subscription and database reads onto the io scheduler.
                    Single source = mapped.doOnSubscribe(startHandler).doOnError(error -> viewModel._exportResult.postValue(SettingViewModel.ExportResult.Failure.INSTANCE)).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    ExportSuccessHandler successHandler = new ExportSuccessHandler<>(viewModel);
                    ExportErrorHandler errorHandler = ExportErrorHandler.INSTANCE;
                    // Success goes to ExportSuccessHandler. Any error posts the Failure result
                    // and then goes to ExportErrorHandler.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successHandler, errorHandler);
                    Objects.requireNonNull(observer, "observer is null");
                    // Results are delivered on the main thread
                    try {
                        // observeOn moves the success and error callbacks onto the main thread
                        // after the io work.
                        source.observeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException e) {
                        // A NullPointerException from subscribing is rethrown unchanged.
                        throw e;
                    } catch (Throwable e) {
                        // Any other throwable is passed to throwIfFatal and then wrapped in a
                        // NullPointerException whose cause is the original, so callers see one
                        // exception type.
                        UiUtilsKt.throwIfFatal(e);
                        NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                        wrapped.initCause(e);
                        throw wrapped;
                    }
                    // Added only after subscribe returns normally, so a failed subscription never
                    // reaches the container.
                    disposables.add(observer);
                    return unit;
                }
            default:
                throw null;
        }
    }
}
