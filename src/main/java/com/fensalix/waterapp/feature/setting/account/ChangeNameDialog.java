/*
 * Shows an editable name dialog and reports a load state back to it. The view model comes from
 * Koin and is scoped to this dialog, so its state lasts only as long as the dialog. onCreateView
 * inflates the layout. onActivityCreated fills the text field from the "name" argument, attaches
 * the click and text listeners, and starts observing the view model's loading stream. All view
 * lookups go through _$_findCachedViewById, which keeps a per-view map that both teardown hooks
 * clear.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.ChangeNameClickListener;
import app.core.ChangeNameResultHandler;
import app.core.ChangeNameTextWatcher;
import app.core.ChangeNameViewModel;
import app.core.NullSafeObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ChangeNameDialog extends BaseDialog {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangeNameDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/ChangeNameViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangeNameDialog.class), "loadingDialogFragment", "getLoadingDialogFragment()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;"))};
    /**
     * Built on first getValue() and then reused. Passing this as the owner gives the dialog its
     * own ChangeNameViewModel rather than one shared with the activity.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(ChangeNameViewModel.class), null, null));
    /**
     * Holds one LoadingDialogFragment per dialog, created on first access, so every show and
     * dismiss acts on the same instance.
     */
    public final Lazy loadingDialogDelegate = LazyKt.lazy(() -> new LoadingDialogFragment());
    /**
     * Maps view id to found View. It stays null until the first lookup.
     */
    public HashMap viewCache;

    /**
     * Gives code outside the class the same lazily created loading fragment that the dialog holds.
     */
    public static final LoadingDialogFragment access$getLoadingDialogFragment$p(ChangeNameDialog changeNameDialog) {
        Lazy lazy = changeNameDialog.loadingDialogDelegate;
        return (LoadingDialogFragment) lazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater never yields a view, because this path always ends in a throw.
        if (layoutInflater != null) {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            return layoutInflater.inflate(R.layout.dialog_change_name, viewGroup, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Runs after onCreateView, so getView() is set here. The cached lookups below would return
        // null, and the casts and calls would fail, if this ran before the view existed.
        super.onActivityCreated(bundle);
        EditText userNameEdt = (EditText) _$_findCachedViewById(R.id.userNameEdt);
        Bundle arguments = getArguments();
        String name;
        // A missing argument bundle and a missing "name" key both show an empty field instead of
        // failing.
        if (arguments == null || (name = arguments.getString("name")) == null) {
            name = "";
        }
        // The text is set before the watcher is added, so filling in the stored name is not seen
        // as a user edit. The shared click listener tells its buttons apart by index: 0 for
        // change, 1 for cancel.
        userNameEdt.setText(name);
        ((Button) _$_findCachedViewById(R.id.changeBtn)).setOnClickListener(new ChangeNameClickListener(0, this));
        ((Button) _$_findCachedViewById(R.id.cancelBtn)).setOnClickListener(new ChangeNameClickListener(1, this));
        ((EditText) _$_findCachedViewById(R.id.userNameEdt)).addTextChangedListener(new ChangeNameTextWatcher(this));
        Lazy lazy = this.viewModelDelegate;
        LiveData liveData = ((ChangeNameViewModel) lazy.getValue()).loading;
        ChangeNameResultHandler changeNameResultHandler = new ChangeNameResultHandler(this);
        if (liveData != null) {
            // Observing with the dialog as lifecycle owner ties the subscription to this dialog,
            // so it ends when the dialog is destroyed.
            liveData.observe(this, new NullSafeObserver<>(changeNameResultHandler));
        } else {
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops references to the old view tree, so a recreated view never gets
        // stale widgets back.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewDestroyed() {
        // Clears the same cache through the BaseDialog hook, so the map is empty whichever
        // teardown path runs.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        // Created lazily so a dialog that never looks up a view allocates no map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before the view exists, or after it is gone, the result is null and nothing is
            // cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A miss is stored even when findViewById returns null. A stored null reads as a miss
            // next time, so that id is looked up again. For example, the first changeBtn lookup
            // searches the tree and the second reads the map.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
