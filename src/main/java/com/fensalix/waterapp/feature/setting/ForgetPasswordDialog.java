/*
 * Runs a forgotten-password dialog whose title includes the app name. Cancel, send, resend and
 * reset each get a ForgetPasswordClickListener selected by index 0 to 3, wrapped in a
 * TrackingClickListener that reports an analytics event or action. The view model's sendResult,
 * resetResult and stateEvents are observed with this dialog as lifecycle owner. Two
 * ForgetPasswordDialogHandler variants and a ForgetPasswordStateObserver react to them.
 */
package com.fensalix.waterapp.feature.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.Analytics;
import app.core.ForgetPasswordClickListener;
import app.core.ForgetPasswordDialogHandler;
import app.core.ForgetPasswordStateObserver;
import app.core.NullSafeObserver;
import app.core.Event;
import app.core.TrackingClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ForgetPasswordDialog extends BaseDialog {
  public HashMap _$_findViewCache;
  public final Lazy viewModel$delegate;
  /**
   * The loading dialog is created on first access and then reused for the dialog's lifetime.
   */
  public final Lazy loadingDialogFragment$delegate;

  public ForgetPasswordDialog() {
    this.viewModel$delegate = LazyKt.lazy(new Function0<ForgetPasswordViewModel>() {
      @Override
      public ForgetPasswordViewModel invoke() {
        return (ForgetPasswordViewModel) LifecycleOwnerExtKt.getViewModel(ForgetPasswordDialog.this, Reflection.getOrCreateKotlinClass(ForgetPasswordViewModel.class), null, null);
      }
    });
    this.loadingDialogFragment$delegate = LazyKt.lazy(new Function0<LoadingDialogFragment>() {
      @Override
      public LoadingDialogFragment invoke() {
        return new LoadingDialogFragment();
      }
    });
  }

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

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Views are looked up here, after onCreateView has inflated the layout, so the cache finds
    // them through getView.
    super.onActivityCreated(savedInstanceState);
    TextView titleText = (TextView) this._$_findCachedViewById(R.id.titleTxt);
    titleText.setText(this.getString(R.string.dialog_forgotpassword_title, this.getString(R.string.app_name)));
    View cancelButton = this._$_findCachedViewById(R.id.cancelBtn);
    Analytics.Event event = Analytics.Event.INSTANCE;
    ForgetPasswordClickListener cancelListener = new ForgetPasswordClickListener(0, this);
    // Cancel and resend report Analytics.Event, while send and reset report Analytics.Action,
    // around their own click behaviour.
    cancelButton.setOnClickListener(new TrackingClickListener(event, cancelListener));
    View sendButton = this._$_findCachedViewById(R.id.sendBtn);
    Analytics.Action action = Analytics.Action.INSTANCE;
    ForgetPasswordClickListener sendListener = new ForgetPasswordClickListener(1, this);
    sendButton.setOnClickListener(new TrackingClickListener(action, sendListener));
    View resendText = this._$_findCachedViewById(R.id.resendTxt);
    ForgetPasswordClickListener resendListener = new ForgetPasswordClickListener(2, this);
    resendText.setOnClickListener(new TrackingClickListener(event, resendListener));
    View resetButton = this._$_findCachedViewById(R.id.resetBtn);
    ForgetPasswordClickListener resetListener = new ForgetPasswordClickListener(3, this);
    resetButton.setOnClickListener(new TrackingClickListener(action, resetListener));
    LiveData<Event<Boolean>> sendResult = this.getViewModel().sendResult;
    // Index 0 handles the send outcome and index 1 the reset outcome, with the same handler type
    // selected by number.
    ForgetPasswordDialogHandler sendHandler = new ForgetPasswordDialogHandler(0, this);
    sendResult.observe(this, new NullSafeObserver<>(sendHandler));
    LiveData<Event<Boolean>> resetResult = this.getViewModel().resetResult;
    ForgetPasswordDialogHandler resetHandler = new ForgetPasswordDialogHandler(1, this);
    resetResult.observe(this, new NullSafeObserver<>(resetHandler));
    LiveData<Event<ForgetPasswordViewModel.Event>> stateEvents = this.getViewModel().stateEvents;
    ForgetPasswordStateObserver stateObserver = new ForgetPasswordStateObserver(this);
    stateEvents.observe(this, new NullSafeObserver<>(stateObserver));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_forget_password, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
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

  /**
   * Every call returns the same lazily created instance, so all three observers watch one view
   * model.
   */
  public final ForgetPasswordViewModel getViewModel() {
    return (ForgetPasswordViewModel) this.viewModel$delegate.getValue();
  }
}
