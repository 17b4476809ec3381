/*
 * Shows a password change dialog with change and cancel buttons, and reacts to its view model's
 * loading stream. The ChangePasswordViewModel comes from Koin with this dialog as owner, so it is
 * not shared with other screens. The view is inflated in onCreateView and wired in
 * onActivityCreated. Widgets are reached through a per-dialog id-to-view map that is emptied on
 * teardown.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.ChangePasswordClickListener;
import app.core.ChangePasswordResultHandler;
import app.core.ChangePasswordViewModel;
import app.core.NullSafeObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ChangePasswordDialog extends BaseDialog {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangePasswordDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/ChangePasswordViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangePasswordDialog.class), "loadingDialogFragment", "getLoadingDialogFragment()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;"))};
    /**
     * Resolved once on first access. Because the dialog itself is the owner, each dialog instance
     * gets its own view model.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class), null, null));
    /**
     * One loading fragment per dialog, built on first use, so show and dismiss calls act on the
     * same object.
     */
    public final Lazy loadingDialogDelegate = LazyKt.lazy(() -> new LoadingDialogFragment());
    public HashMap viewCache;

    /**
     * Lets handlers outside the class reach the lazily built loading fragment; the first call
     * creates it.
     */
    public static final LoadingDialogFragment access$getLoadingDialogFragment$p(ChangePasswordDialog changePasswordDialog) {
        Lazy lazy = changePasswordDialog.loadingDialogDelegate;
        return (LoadingDialogFragment) lazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a null inflater the method throws instead of returning a view.
        if (layoutInflater != null) {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            return layoutInflater.inflate(R.layout.dialog_change_password, viewGroup, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Must run after the view is inflated, because the button lookups read getView(). The one
        // listener type serves both buttons by index: 0 for change and 1 for cancel.
        super.onActivityCreated(bundle);
        ((Button) _$_findCachedViewById(R.id.changeBtn)).setOnClickListener(new ChangePasswordClickListener(0, this));
        ((Button) _$_findCachedViewById(R.id.cancelBtn)).setOnClickListener(new ChangePasswordClickListener(1, this));
        // The first getValue() here is what creates the view model.
        Lazy lazy = this.viewModelDelegate;
        LiveData liveData = ((ChangePasswordViewModel) lazy.getValue()).loading;
        ChangePasswordResultHandler changePasswordResultHandler = new ChangePasswordResultHandler(this);
        if (liveData != null) {
            // The observer is bound to the dialog's lifecycle, so it stops with the dialog.
            liveData.observe(this, new NullSafeObserver<>(changePasswordResultHandler));
        } else {
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map keeps a later view tree from being served widgets of the destroyed one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewDestroyed() {
        // Same cache reset reached through the BaseDialog callback.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view for the id, looking it up in the root view only on a cache miss.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // No root view means the method returns null without caching anything.
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            // The found view is stored even if null. A null entry counts as a miss, so the search
            // repeats on the next call.
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
