/*
 * Shows a dialog for changing the account email. Once the activity is created, it attaches click
 * listeners to the change and cancel buttons and observes the result stream of
 * ChangeEmailViewModel. The view model is resolved lazily through Koin on first read. A loading
 * dialog is also built lazily and is reached through the static getLoadingDialogFragment. Views
 * are looked up through a per-id cache that is emptied when the view is destroyed.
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

import app.core.ChangeEmailClickListener;
import app.core.ChangeEmailResultObserver;
import app.core.ChangeEmailViewModel;
import app.core.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.NullSafeObserver;

public final class ChangeEmailDialog extends BaseDialog {
   /**
    * Index 0 describes the viewModel property and index 1 the loading dialog.
    */
   public static final KProperty[] properties = new KProperty[]{
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangeEmailDialog.class), "viewModel",
               "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/ChangeEmailViewModel;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChangeEmailDialog.class), "loadingDialogFragment",
               "getLoadingDialogFragment()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;")
      )
   };
   public HashMap viewCache;
   public final Lazy viewModelDelegate$delegate;
   public final Lazy loadingDialogDelegate$delegate;
   
   public ChangeEmailDialog() {
      ChangeEmailViewModelInitializer initializer = new ChangeEmailViewModelInitializer(this, null, null);
      this.viewModelDelegate$delegate = LazyKt.lazy(initializer);
      this.loadingDialogDelegate$delegate = LazyKt.lazy(ChangeEmailLoadingDialogInitializer.INSTANCE);
   }
   
   /**
    * Static accessor for code outside the dialog; each call for one dialog returns the same
    * LoadingDialogFragment.
    */
   public static final LoadingDialogFragment getLoadingDialogFragment(ChangeEmailDialog dialog) {
      Lazy delegate = dialog.loadingDialogDelegate$delegate;
      KProperty property = properties[1];
      return (LoadingDialogFragment)delegate.getValue();
   }
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Wiring happens here, after onCreateView has returned, so getView is set and findCachedView
      // finds the buttons. ChangeEmailClickListener index 0 serves the change button and index 1
      // the cancel button.
      super.onActivityCreated(savedInstanceState);
      ((Button)this.findCachedView(R.id.changeBtn)).setOnClickListener(new ChangeEmailClickListener(0, this));
      ((Button)this.findCachedView(R.id.cancelBtn)).setOnClickListener(new ChangeEmailClickListener(1, this));
      // Reading the delegate here creates the view model if nothing has read it yet; its result
      // stream is observed with the dialog as lifecycle owner.
      Lazy delegate = this.viewModelDelegate$delegate;
      KProperty property = properties[0];
      LiveData result = ((ChangeEmailViewModel)delegate.getValue()).result;
      ChangeEmailResultObserver resultObserver = new ChangeEmailResultObserver(this);
      if(result != null) {
         result.observe(this, new NullSafeObserver<>(resultObserver));
      } else {
         Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
         throw null;
      }
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(inflater == null) {
         Intrinsics.throwParameterIsNullException("inflater");
         throw null;
      } else {
         // The view returned by the base class is discarded; only the inflated change-email layout
         // is used.
         super.onCreateView(inflater, container, savedInstanceState);
         return inflater.inflate(R.layout.dialog_change_email, container, false);
      }
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied after the view is gone, so the next view is searched afresh.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   @Override
   public void onViewDestroyed() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   /**
    * Looks up a view by id and caches it; it returns null when the dialog has no view, and a null
    * lookup result is searched again on the next call.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }
}
