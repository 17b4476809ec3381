/*
 * Shows the account settings screen: it inflates the layout, attaches a click listener to the
 * dismiss button and to each account row, and keeps the screen in step with an AccountViewModel.
 * The view model and a loading dialog are both built lazily on first read. View lookups go through
 * a per-id cache that is emptied when the view is destroyed. onViewCreated observes the view
 * model's state events and user name with the view's lifecycle owner, so both observations end
 * with the view.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.util.HashMap;

import app.core.AccountRowHandler;
import app.core.Analytics;
import app.core.UserNameObserver;
import app.core.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.LogoutHandler;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.NullSafeObserver;
import app.core.StateEventHandler;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;

public final class AccountFragment extends BaseFragment {
   /**
    * Reflection metadata for the two delegated properties: index 0 describes viewModel and index 1
    * describes loadingDialogFragment, matching the indices the two getters read.
    */
   public static final KProperty[] properties = new KProperty[]{
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccountFragment.class), "viewModel",
               "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/AccountViewModel;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccountFragment.class), "loadingDialogFragment",
               "getLoadingDialogFragment()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;")
      )
   };
   /**
    * Maps view ids (boxed to Integer) to views already found. It is created on the first lookup
    * and emptied when the view is destroyed, so a recreated layout is never served views from the
    * old one.
    */
   public HashMap viewCache;
   /**
    * Resolves the AccountViewModel only on the first getViewModel call; later calls return that
    * same instance.
    */
   public final Lazy viewModelDelegate$delegate;
   /**
    * Holds one LoadingDialogFragment per fragment, created the first time getLoadingDialogFragment
    * reads it.
    */
   public final Lazy loadingDialogFragmentDelegate$delegate;
   
   public AccountFragment() {
      // The initializer keeps this fragment as the lifecycle owner that the view model is resolved
      // against; the qualifier and parameters are passed as null.
      AccountViewModelInitializer initializer = new AccountViewModelInitializer(this, null, null);
      this.viewModelDelegate$delegate = LazyKt.lazy(initializer);
      this.loadingDialogFragmentDelegate$delegate = LazyKt.lazy(AccountLoadingDialogInitializer.INSTANCE);
   }
   
   public final AccountViewModel getViewModel() {
      Lazy delegate = this.viewModelDelegate$delegate;
      KProperty property = properties[0];
      return (AccountViewModel)delegate.getValue();
   }
   
   /**
    * Static, so code outside the fragment can reach the loading dialog; each call for the same
    * fragment returns the same lazily created instance.
    */
   public static final LoadingDialogFragment getLoadingDialogFragment(AccountFragment fragment) {
      Lazy delegate = fragment.loadingDialogFragmentDelegate$delegate;
      KProperty property = properties[1];
      return (LoadingDialogFragment)delegate.getValue();
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cache is emptied after super.onDestroyView, so later findCachedView calls search the
      // next view instead of returning views of the destroyed one.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   @Override
   public void onViewDestroyed() {
      // Clears the cache the same way as onDestroyView, for the base class's own view-destroyed
      // hook.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(inflater == null) {
         Intrinsics.throwParameterIsNullException("inflater");
         throw null;
      } else {
         // attachToRoot is false because the fragment framework adds the returned view to the
         // container itself.
         return inflater.inflate(R.layout.fragment_account, container, false);
      }
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      if(view == null) {
         Intrinsics.throwParameterIsNullException("view");
         throw null;
      } else {
         super.onViewCreated(view, savedInstanceState);
         // findCachedView returns null when the fragment has no view; here getView is already set
         // because onCreateView has returned.
         FrameLayout titleLayout = (FrameLayout)this.findCachedView(R.id.titleLo);
         Intrinsics.checkExpressionValueIsNotNull(titleLayout, "titleLo");
         // Pushes the title layout down by BaseFragment.counter, a value kept by the base class.
         UiUtilsKt.setTopMargin(titleLayout, BaseFragment.counter);
         View row = (ImageButton)this.findCachedView(R.id.dismissIb);
         Intrinsics.checkExpressionValueIsNotNull(row, "dismissIb");
         Analytics.ClickType clickType = ((Analytics.ClickType)null).DEFAULT;
         // One AccountRowHandler class serves the dismiss button and four rows. The first
         // argument, 0 to 4, tells the instances apart, and every listener is wrapped in a
         // TrackingClickListener with the same click type.
         AccountRowHandler rowHandler = new AccountRowHandler(0, this);
         row.setOnClickListener(new TrackingClickListener(clickType, rowHandler));
         row = (FrameLayout)this.findCachedView(R.id.userNameLo);
         Intrinsics.checkExpressionValueIsNotNull(row, "userNameLo");
         rowHandler = new AccountRowHandler(1, this);
         row.setOnClickListener(new TrackingClickListener(clickType, rowHandler));
         row = (FrameLayout)this.findCachedView(R.id.passwordLo);
         Intrinsics.checkExpressionValueIsNotNull(row, "passwordLo");
         rowHandler = new AccountRowHandler(2, this);
         row.setOnClickListener(new TrackingClickListener(clickType, rowHandler));
         row = (FrameLayout)this.findCachedView(R.id.emailLo);
         Intrinsics.checkExpressionValueIsNotNull(row, "emailLo");
         rowHandler = new AccountRowHandler(3, this);
         row.setOnClickListener(new TrackingClickListener(clickType, rowHandler));
         row = (FrameLayout)this.findCachedView(R.id.clearLo);
         Intrinsics.checkExpressionValueIsNotNull(row, "clearLo");
         rowHandler = new AccountRowHandler(4, this);
         row.setOnClickListener(new TrackingClickListener(clickType, rowHandler));
         row = (FrameLayout)this.findCachedView(R.id.logoutLo);
         Intrinsics.checkExpressionValueIsNotNull(row, "logoutLo");
         // The logout row gets its own LogoutHandler instead of an AccountRowHandler index.
         LogoutHandler logoutHandler = new LogoutHandler(this);
         row.setOnClickListener(new TrackingClickListener(clickType, logoutHandler));
         // Reading the view model here creates it if nothing has read it yet.
         LiveData stateEvent = this.getViewModel().stateEvent;
         StateEventHandler stateHandler = new StateEventHandler(this);
         if(stateEvent != null) {
            // Observed with the view lifecycle owner, so the handler stops receiving state events
            // once the view is destroyed, and a recreated view registers afresh.
            UiUtilsKt.observeEvent(stateEvent, this.getViewLifecycleOwner(), stateHandler);
         } else {
            Intrinsics.throwParameterIsNullException("$this$observeEvent");
            throw null;
         }
         LiveData<String> userName = this.getViewModel().userName;
         UserNameObserver userNameObserver = new UserNameObserver(this);
         if(userName != null) {
            // Each user name the view model posts (the logged-in user's name, or an empty string
            // otherwise) reaches UserNameObserver through a NullSafeObserver wrapper, bound to the
            // view lifecycle.
            userName.observe(this.getViewLifecycleOwner(), new NullSafeObserver<>(userNameObserver));
         } else {
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
         }
      }
   }
   
   /**
    * Looks up a view by id and caches the result; it returns null without caching when the
    * fragment has no view. A lookup that finds nothing stores null, which the next call treats as
    * a miss and searches again.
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
