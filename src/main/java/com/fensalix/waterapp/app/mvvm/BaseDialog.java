/*
 * Dialog-fragment base that gives subclasses lazily resolved dependencies and a helper for values
 * tied to the dialog's view. Each Lazy field wraps a provider that runs once, on the first
 * getValue(). Most providers look their type up in the Koin root scope, using the dialog as the
 * component. NavControllerProvider asks NavHostFragment for the dialog's controller, and the other
 * two build a fresh disposable container or network-issue dialog. onAttach and onDetach record
 * analytics events around the framework calls, onDestroy disposes the container, and onDestroyView
 * forwards to the overridable onViewDestroyed hook, while viewLifecycle hands out a
 * ViewLifecycleDelegate that follows each new view lifecycle and drops its value at a chosen
 * event.
 */
package com.fensalix.waterapp.app.mvvm;

import android.content.ComponentCallbacks;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.navigation.NavController;

import com.fensalix.waterapp.feature.game.GamePropertyManager;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import app.core.Analytics;
import app.core.AppSettings;
import app.core.CompositeAnalyticsTool;
import app.core.PreferenceManager;
import app.core.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty1;
import kotlin.reflect.KProperty;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public abstract class BaseDialog extends DialogFragment {
   /**
    * Property references for the seven lazily backed values, each paired with its getter
    * signature.
    */
   public static final KProperty1[] $$delegatedProperties = new KProperty1[]{
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "navController", "getNavController()Landroidx/navigation/NavController;")),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "gamePropertyManager", "getGamePropertyManager()Lcom/fensalix/waterapp/feature/game/GamePropertyManager;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;")
      ),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "settings", "getSettings()Lcom/fensalix/waterapp/feature/setting/Settings;")),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "analyticsTools", "getAnalyticsTools()Lcom/fensalix/waterapp/feature/analytics/AnalyticsTools;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "compositeDisposable", "getCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialog.class), "noNetworkDialog", "getNoNetworkDialog()Lcom/fensalix/waterapp/ui/dialog/NetworkIssueDialog;")
      )
   };
   /**
    * Each delegate is created per dialog instance and resolves nothing until it is first read; the
    * Koin-backed ones need a started Koin application at that point.
    */
   public final Lazy analyticsTools$delegate = LazyKt.lazy(new BaseDialog.AnalyticsToolsProvider(this, null, null));
   /**
    * The provider singleton is shared, but invoke() runs once per dialog and returns a new
    * container, so dialogs never share one.
    */
   public final Lazy compositeDisposable$delegate = LazyKt.lazy(BaseDialog.CompositeDisposableProvider.INSTANCE);
   public final Lazy gamePropertyManager$delegate = LazyKt.lazy(new BaseDialog.GamePropertyManagerProvider(this, null, null));
   /**
    * NavControllerProvider is an inner class and captures this dialog; findNavController then
    * searches up from it for the hosting controller and throws IllegalStateException if there is
    * none.
    */
   public final Lazy navController$delegate = LazyKt.lazy(new BaseDialog.NavControllerProvider());
   /**
    * The provider instance is shared, but invoke() creates a new NetworkIssueDialog on every call.
    */
   public final Lazy noNetworkDialog$delegate = LazyKt.lazy(BaseDialog.NoNetworkDialogProvider.INSTANCE);
   /**
    * Like the other Koin providers, this one receives the dialog as its ComponentCallbacks and
    * gets null for qualifier and parameters.
    */
   public final Lazy preferenceManager$delegate = LazyKt.lazy(new BaseDialog.PreferenceManagerProvider(this, null, null));
   public final Lazy settings$delegate = LazyKt.lazy(new BaseDialog.SettingsProvider(this, null, null));

   public void onAttach(Context context) {
      // A null context stops here: the helper call is followed by throw null, so super.onAttach
      // never sees it.
      if (context == null) {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
      super.onAttach(context);
      // Recorded only after super.onAttach returns, so a failed attach logs nothing.
      Analytics.INSTANCE.track(Analytics.Attach.INSTANCE);
   }

   /**
    * Disposing before super.onDestroy cancels every subscription added to the container; if
    * nothing ever touched it, getValue() first creates an empty one and disposes that.
    */
   public void onDestroy() {
      ((CompositeDisposable)this.compositeDisposable$delegate.getValue()).dispose();
      super.onDestroy();
   }

   /**
    * onViewDestroyed runs after DialogFragment's own onDestroyView has finished, which makes it
    * the place for subclasses to release view references.
    */
   public void onDestroyView() {
      super.onDestroyView();
      this.onViewDestroyed();
   }

   public void onDetach() {
      // The detach event is recorded while the dialog is still attached, before super.onDetach.
      Analytics.INSTANCE.track(Analytics.Detach.INSTANCE);
      super.onDetach();
   }

   /**
    * Empty by default; subclasses override this rather than onDestroyView.
    */
   public void onViewDestroyed() {
   }

   public final NavController getNavController() {
      // The value comes from NavControllerProvider, which passes this dialog to findNavController.
      return (NavController)this.navController$delegate.getValue();
   }

   /** Holds a value of this dialog's view until its view lifecycle reaches the given event. */
   @SuppressWarnings("unchecked")
   public final <T> kotlin.properties.ReadWriteProperty<Object, T> viewLifecycle(androidx.lifecycle.Lifecycle.Event event) {
      // The unchecked cast only retypes the delegate, which stores and returns plain Objects, so a
      // wrong T surfaces as a ClassCastException where the caller uses the value. Call this on the
      // main thread, because the delegate's constructor calls LiveData.observe.
      return (kotlin.properties.ReadWriteProperty<Object, T>)(Object)new ViewLifecycleDelegate(this, event);
   }

   /**
    * The first call runs SettingsProvider's Koin lookup; later calls return the cached instance.
    */
   public final AppSettings getSettings() {
      return (AppSettings)this.settings$delegate.getValue();
   }

   /**
    * Holds the component it was built with and defers the lookup until the Lazy first asks for a
    * value.
    */
   public static final class AnalyticsToolsProvider extends Lambda<CompositeAnalyticsTool> implements Function0<CompositeAnalyticsTool> {
      public final ComponentCallbacks $this_inject;

      // Qualifier and parameters are accepted but not used by the lookup
      public AnalyticsToolsProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.$this_inject = callbacks;
      }

      @Override
      public final CompositeAnalyticsTool invoke() {
         // Looked up in the root scope with no qualifier, so only an unnamed
         // CompositeAnalyticsTool definition there can satisfy it.
         return (CompositeAnalyticsTool)ComponentCallbackExtKt.getKoin(this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null);
      }
   }

   /**
    * Stateless, hence one INSTANCE shared by all dialogs.
    */
   public static final class CompositeDisposableProvider extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
      public static final BaseDialog.CompositeDisposableProvider INSTANCE = new BaseDialog.CompositeDisposableProvider();

      public CompositeDisposableProvider() {
         super(0);
      }

      @Override
      public CompositeDisposable invoke() {
         return new CompositeDisposable();
      }
   }

   public static final class GamePropertyManagerProvider extends Lambda<GamePropertyManager> implements Function0<GamePropertyManager> {
      public final ComponentCallbacks $this_inject;

      // Qualifier and parameters are accepted but not used by the lookup
      public GamePropertyManagerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.$this_inject = callbacks;
      }

      @Override
      public final GamePropertyManager invoke() {
         // Uses the same root-scope lookup as the other providers, keyed only by the
         // GamePropertyManager class.
         return (GamePropertyManager)ComponentCallbackExtKt.getKoin(this.$this_inject)
            .getRootScope()
            .get(Reflection.getOrCreateKotlinClass(GamePropertyManager.class), null, null);
      }
   }

   /**
    * Not static: it reads BaseDialog.this, so it can only be built from inside a dialog instance.
    */
   public final class NavControllerProvider extends Lambda<NavController> implements Function0<NavController> {
      public NavControllerProvider() {
         super(0);
      }

      @Override
      public final NavController invoke() {
         return NavHostFragment.findNavController(BaseDialog.this);
      }
   }

   /**
    * Stateless like the disposable provider; each dialog's Lazy calls invoke() once, so a dialog
    * keeps reusing the first NetworkIssueDialog it got.
    */
   public static final class NoNetworkDialogProvider extends Lambda<NetworkIssueDialog> implements Function0<NetworkIssueDialog> {
      public static final BaseDialog.NoNetworkDialogProvider INSTANCE = new BaseDialog.NoNetworkDialogProvider();

      public NoNetworkDialogProvider() {
         super(0);
      }

      @Override
      public NetworkIssueDialog invoke() {
         return new NetworkIssueDialog();
      }
   }

   public static final class PreferenceManagerProvider extends Lambda<PreferenceManager> implements Function0<PreferenceManager> {
      public final ComponentCallbacks $this_inject;

      // Qualifier and parameters are accepted but not used by the lookup
      public PreferenceManagerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.$this_inject = callbacks;
      }

      @Override
      public final PreferenceManager invoke() {
         // Keyed by the PreferenceManager class alone, without qualifier or parameters.
         return (PreferenceManager)ComponentCallbackExtKt.getKoin(this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
      }
   }

   public static final class SettingsProvider extends Lambda<AppSettings> implements Function0<AppSettings> {
      public final ComponentCallbacks $this_inject;

      // Qualifier and parameters are accepted but not used by the lookup
      public SettingsProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.$this_inject = callbacks;
      }

      @Override
      public final AppSettings invoke() {
         return (AppSettings)ComponentCallbackExtKt.getKoin(this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
      }
   }

   /**
    * Backs viewLifecycle() by holding one value, attaching itself to each view lifecycle the
    * dialog creates, and nulling the value when that lifecycle emits the chosen event. Example
    * with ON_STOP: the value is set in onViewCreated and is readable while the view is started. It
    * is cleared when the view stops, so a read after that throws until setValue runs again.
    */
   public static final class ViewLifecycleDelegate implements LifecycleObserver, ReadWriteProperty<Object, Object> {
      /**
       * The event that clears the value, compared by identity with each event the view lifecycle
       * emits.
       */
      public final Lifecycle.Event event;
      /**
       * The view lifecycle owner currently observed, kept so the observer can be removed from it
       * when the next owner arrives.
       */
      public LifecycleOwner lifecycleOwner;
      /**
       * Null means no value: never set, cleared by the event, or set to null.
       */
      public Object value;

      /**
       * The dialog itself is the observing owner, so the LiveData observation ends when the dialog
       * is destroyed.
       */
      public ViewLifecycleDelegate(BaseDialog dialog, Lifecycle.Event event) {
         this.event = event;
         // Moves this observer from the previous view lifecycle owner to each new one
         dialog.getViewLifecycleOwnerLiveData().observe(dialog, owner -> {
               LifecycleOwner previousOwner = ViewLifecycleDelegate.this.lifecycleOwner;
               if (previousOwner != null) {
                  Lifecycle lifecycle = previousOwner.getLifecycle();
                  if (lifecycle != null) {
                     // Detaching from the old view lifecycle stops its events from reaching this
                     // delegate once a new view exists.
                     lifecycle.removeObserver(ViewLifecycleDelegate.this);
                  }
               }

               ViewLifecycleDelegate delegate = ViewLifecycleDelegate.this;
               Intrinsics.checkNotNullExpressionValue(owner, "it");
               // Adding the observer to a lifecycle that is already past INITIALIZED replays the
               // events up to its current state, and each replayed event also goes through
               // onDestroy's comparison.
               owner.getLifecycle().addObserver(ViewLifecycleDelegate.this);
               // Recorded after addObserver so that the next owner change knows which lifecycle to
               // leave.
               delegate.lifecycleOwner = owner;
         });
      }

      @Override
      public void setValue(Object thisRef, KProperty<?> property, Object newValue) {
         if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
         }
         // Stored as given; storing null is the same as clearing it, so the next read throws.
         this.value = newValue;
      }

      @Override
      public Object getValue(Object thisRef, KProperty<?> property) {
         if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
         }
         Object current = this.value;
         // Reading before any set, or after the event has cleared the value, throws via
         // Intrinsics.throwNpe.
         if (current == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         return current;
      }

      /**
       * With ON_ANY and this two-argument signature, the method receives every event of each
       * observed view lifecycle, not only destruction.
       */
      @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
      public final void onDestroy(LifecycleOwner owner, Lifecycle.Event event) {
         if (owner == null) {
            Intrinsics.throwParameterIsNullException("lifecycleOwner");
            throw null;
         }
         if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
         }
         // Only the value is cleared; the observer stays registered, and lifecycleOwner keeps the
         // old owner until the next one replaces it.
         if (event == this.event) {
            this.value = null;
         }

      }
   }
}
