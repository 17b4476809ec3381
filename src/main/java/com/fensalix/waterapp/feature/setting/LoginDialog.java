/*
 * Login dialog that connects its layout's login button and forgot-password text to click
 * listeners, and passes the LoginViewModel's loading, login-result and no-connection streams to
 * observers once the activity is created. The view model and a loading dialog are built lazily,
 * once per dialog, on the first getViewModel() or getLoadingDialog() call. Views come from an
 * id-keyed cache that both teardown callbacks empty, so a newly inflated view never gets views
 * from the old hierarchy.
 */
package com.fensalix.waterapp.feature.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.Analytics;
import app.core.ForgetPasswordClickListener;
import app.core.LoadingObserver;
import app.core.LoginButtonClickListener;
import app.core.LoginResultObserver;
import app.core.NoConnectionObserver;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class LoginDialog extends BaseDialog {
  public HashMap _$_findViewCache;
  public final Lazy viewModel$delegate;
  public final Lazy loadingDialog$delegate;
  public static final KProperty1[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/setting/LoginViewModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginDialog.class), "loadingDialog", "getLoadingDialog()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;"))};

  public LoginDialog() {
    // Neither initializer runs here; each runs on the first call to its getter, so constructing
    // the dialog does no Koin lookup and builds no loading dialog.
    this.viewModel$delegate = LazyKt.lazy(new LoginViewModelFactory(this, null, null));
    this.loadingDialog$delegate = LazyKt.lazy(LoadingDialogFactory.INSTANCE);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // onCreateView has already run, so getView() is set and the cached lookups below find the
    // inflated views; any earlier, they would return null and the listener calls would throw.
    super.onActivityCreated(savedInstanceState);
    ((Button) this._$_findCachedViewById(R.id.loginBtn)).setOnClickListener(new LoginButtonClickListener(this));
    TextView forgetTxt = (TextView) this._$_findCachedViewById(R.id.forgetTxt);
    UiUtilsKt.bindClick(forgetTxt, Analytics.Tracker.INSTANCE, new ForgetPasswordClickListener(this));
    // The dialog itself is the lifecycle owner for these three observers, whereas SettingFragment
    // observes with its view lifecycle owner.
    UiUtilsKt.observeIgnoreNull(this.getViewModel().loading, this, new LoadingObserver(this));
    UiUtilsKt.observeIgnoreNull(this.getViewModel().loginResult, this, new LoginResultObserver(this));
    UiUtilsKt.observeIgnoreNull(this.getViewModel().getNoConnectionLive(), this, new NoConnectionObserver(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false leaves attaching to the fragment machinery, which adds the returned view
    // itself.
    return inflater.inflate(R.layout.dialog_login, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached views belong to the hierarchy being destroyed, so they are dropped; the map
    // itself is kept for reuse.
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onViewDestroyed() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  public final LoginViewModel getViewModel() {
    Lazy lazy = this.viewModel$delegate;
    return (LoginViewModel) lazy.getValue();
  }

  public final LoadingDialogFragment getLoadingDialog() {
    Lazy lazy = this.loadingDialog$delegate;
    return (LoadingDialogFragment) lazy.getValue();
  }

  // Looks up views by id and caches them until the view is destroyed.
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }
}
