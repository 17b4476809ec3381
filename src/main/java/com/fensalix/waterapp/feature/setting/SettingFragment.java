/*
 * Settings screen that inflates its layout and, inside onViewCreated, attaches listeners to each
 * row and observes the settings view model's LiveData streams. Rows share two dispatcher classes
 * chosen by an integer index: SettingClickListener for taps and SettingSwitchListener for
 * switches. Each is wrapped in a tracking listener that uses the shared Analytics tracker. The
 * view model and a loading dialog are lazy and built on first use. Views come from an id-keyed
 * cache that both teardown callbacks empty. showAlert navigates to a fixed destination id through
 * the fragment's navigation controller.
 */
package com.fensalix.waterapp.feature.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

import java.util.HashMap;

import app.core.Analytics;
import app.core.ClickListener;
import app.core.ExportResultObserver;
import app.core.FirstDayOfWeekObserver;
import app.core.LanguageNameObserver;
import app.core.LogExportLongClickListener;
import app.core.NullSafeObserver;
import app.core.SessionStateObserver;
import app.core.SettingClickListener;
import app.core.SettingFlagObserver;
import app.core.SettingNetworkObserver;
import app.core.SettingSwitchListener;
import app.core.SettingViewModel;
import app.core.SyncStatusObserver;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlin.text.StringsKt;
import app.core.TrackingCheckedListener;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SettingFragment extends BaseFragment {
    public HashMap _$_findViewCache;
    public final Lazy viewModel$delegate;
    public final Lazy loadingDialogFragment$delegate;
    public static final KProperty1[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingFragment.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/SettingViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingFragment.class), "loadingDialogFragment", "getLoadingDialogFragment()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;"))};

    public SettingFragment() {
        // Nothing is resolved here; SettingViewModelFactory runs on the first getViewModel() call,
        // and later calls return that same instance.
        this.viewModel$delegate = LazyKt.lazy(new SettingViewModelFactory(this, null, null));
        this.loadingDialogFragment$delegate = LazyKt.lazy(SettingLoadingDialogFactory.INSTANCE);
    }

    public final void showAlert() {
        // The destination is given as a numeric resource id, not through an R field.
        UiUtilsKt.navigateSafeTo(this.getNavController(), 2131361907);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached during this view's life are dropped, so the next onViewCreated looks them
        // up in the new hierarchy.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout titleLo = (FrameLayout) this._$_findCachedViewById(R.id.titleLo);
        // Shifts the title bar down by BaseFragment.counter, a static value read at this moment;
        // later changes to it do not move the bar.
        UiUtilsKt.setTopMargin(titleLo, BaseFragment.counter);
        View ctaLo = this._$_findCachedViewById(R.id.ctaLo);
        Analytics.Tracker tracker = Analytics.Tracker.INSTANCE;
        // Each SettingClickListener index picks a row action; across the calls below, indices 0 to
        // 10 each appear once, and 4 is registered only in the rate-us branch.
        ctaLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(5, this)));
        ((TextView) this._$_findCachedViewById(R.id.titleTxt)).setOnLongClickListener(new LogExportLongClickListener(this));
        ((ImageButton) this._$_findCachedViewById(R.id.dismissIb)).setOnClickListener(new ClickListener(0, this));
        ((Button) this._$_findCachedViewById(R.id.signUpBtn)).setOnClickListener(new ClickListener(1, this));
        ((Button) this._$_findCachedViewById(R.id.loginBtn)).setOnClickListener(new ClickListener(2, this));
        View userNameLo = this._$_findCachedViewById(R.id.userNameLo);
        userNameLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(8, this)));
        View syncLo = this._$_findCachedViewById(R.id.syncLo);
        syncLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(9, this)));
        View exportLo = this._$_findCachedViewById(R.id.exportLo);
        exportLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(10, this)));
        SwitchButton soundSw = (SwitchButton) this._$_findCachedViewById(R.id.soundSw);
        // SettingSwitchListener indices do not follow the observer order: sound uses 5 here while
        // its flag observer below uses 0, and music through decoration use 0 to 4.
        soundSw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(5, this)));
        SwitchButton musicSw = (SwitchButton) this._$_findCachedViewById(R.id.musicSw);
        musicSw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(0, this)));
        SwitchButton dateVisibilitySw = (SwitchButton) this._$_findCachedViewById(R.id.dateVisibilitySw);
        dateVisibilitySw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(1, this)));
        SwitchButton dueTodaySw = (SwitchButton) this._$_findCachedViewById(R.id.dueTodaySw);
        dueTodaySw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(2, this)));
        SwitchButton reportSw = (SwitchButton) this._$_findCachedViewById(R.id.reportSw);
        reportSw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(3, this)));
        // The decoration row is visible only when the preference is true and gone otherwise. A
        // missing key counts as false.
        boolean decorationEnabled = this.getPreferenceManager().getBoolean("is_xmas_decoration_enabled", false);
        LinearLayout decoLo = (LinearLayout) this._$_findCachedViewById(R.id.decoLo);
        decoLo.setVisibility(decorationEnabled ? View.VISIBLE : View.GONE);
        SwitchButton decoSw = (SwitchButton) this._$_findCachedViewById(R.id.decoSw);
        // The decoration switch gets its listener even when its row is gone; only the row's
        // visibility depends on the preference.
        decoSw.setOnCheckedChangeListener(new TrackingCheckedListener(tracker, new SettingSwitchListener(4, this)));
        View firstDayOfWeekLo = this._$_findCachedViewById(R.id.firstDayOfWeekLo);
        firstDayOfWeekLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(0, this)));
        View langLo = this._$_findCachedViewById(R.id.langLo);
        langLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(1, this)));
        TextView aboutTxt = (TextView) this._$_findCachedViewById(R.id.aboutTxt);
        // Shows the localized section title, a space and a fixed literal, so a title of "About"
        // becomes "About 1.3.12(72)".
        aboutTxt.setText(this.getString(R.string.settings_section_about) + " 1.3.12(72)");
        View guideLo = this._$_findCachedViewById(R.id.guideLo);
        guideLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(2, this)));
        View faqLo = this._$_findCachedViewById(R.id.faqLo);
        faqLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(3, this)));
        // The "rate us" entry is hidden for the china flavor.
        if (StringsKt.equals("global", "china", false)) {
            FrameLayout rateUsLo = (FrameLayout) this._$_findCachedViewById(R.id.rateUsLo);
            rateUsLo.setVisibility(View.GONE);
            View rateUsDivider = this._$_findCachedViewById(R.id.rateUsDivider);
            rateUsDivider.setVisibility(View.GONE);
        } else {
            FrameLayout rateUsLo = (FrameLayout) this._$_findCachedViewById(R.id.rateUsLo);
            rateUsLo.setVisibility(View.VISIBLE);
            rateUsLo = (FrameLayout) this._$_findCachedViewById(R.id.rateUsLo);
            rateUsLo.setVisibility(View.VISIBLE);
            rateUsLo = (FrameLayout) this._$_findCachedViewById(R.id.rateUsLo);
            rateUsLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(4, this)));
        }

        View contactUsLo = this._$_findCachedViewById(R.id.contactUsLo);
        contactUsLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(6, this)));
        View privacyPolicyLo = this._$_findCachedViewById(R.id.privacyPolicyLo);
        privacyPolicyLo.setOnClickListener(new TrackingClickListener(tracker, new SettingClickListener(7, this)));
        // Observers are registered after all listeners, with the view's lifecycle owner. The
        // SettingFlagObserver values 0 through 5 and the SettingNetworkObserver values 0 and 1 are
        // each used once.
        this.getViewModel().syncResultLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SessionStateObserver(this)));
        // LiveData delivers the current value, if one is set, once the owner is at least started,
        // so each switch gets its stored state without an explicit read.
        this.getViewModel().isSoundOnLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(0, this)));
        this.getViewModel().isMusicOnLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(1, this)));
        this.getViewModel().isDateVisibleLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(2, this)));
        this.getViewModel().isDueTodayLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(3, this)));
        this.getViewModel().firstDayOfWeekLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new FirstDayOfWeekObserver(this)));
        this.getViewModel().isReportOnLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(4, this)));
        this.getViewModel().isDecorationOnLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingFlagObserver(5, this)));
        this.getViewModel().languageNameLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new LanguageNameObserver(this)));
        this.getViewModel().syncStatusLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SyncStatusObserver(this)));
        this.getViewModel().exportResultLive.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new ExportResultObserver(this)));
        this.getViewModel().getNoConnectionLive().observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingNetworkObserver(0, this)));
        this.getViewModel().getConnectivityLive().observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(new SettingNetworkObserver(1, this)));
    }

    @Override
    public void onViewDestroyed() {
        // Runs as well as the clearing in onDestroyView; clearing an empty map, or skipping a map
        // never created, has no effect.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Typed as SettingViewModel, which is what SettingViewModelFactory supplies.
     */
    public final SettingViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        // Kotlin's default lazy is synchronized, so concurrent first calls still build only one
        // view model.
        return (SettingViewModel) lazy.getValue();
    }

    // Looks up views by id and caches them until the view is destroyed.
    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup, so it exists only once some view has been
        // requested.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            // getView() is null before onCreateView returns and after the view is destroyed; in
            // that case null is returned and nothing is cached.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            // An id missing from the layout stores null, and since a null from get counts as a
            // miss, that id is searched again on every call.
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
