/*
 * Fragment base that supplies subclasses with lazily resolved dependencies, per-fragment RxJava
 * disposal and a view-lifecycle value holder. The constructor wires one Lazy per dependency to a
 * provider. These are Koin root-scope lookups for game properties, preferences, settings and
 * analytics, a NavHostFragment lookup for navigation, and fresh instances for the disposable
 * container and the network-issue dialog. Nothing is resolved until a getter first reads its Lazy,
 * and each value is then cached for that fragment. onDetach disposes the container, onDestroyView
 * forwards to the overridable onViewDestroyed hook, onViewCreated sets the root view's
 * clickability, and viewLifecycle returns a ViewLifecycleDelegate that follows each new view
 * lifecycle and clears its value at a chosen event.
 */
package com.fensalix.waterapp.app.mvvm;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.navigation.NavController;

import com.fensalix.waterapp.feature.game.GamePropertyManager;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import app.core.AppSettings;
import app.core.CompositeAnalyticsTool;
import app.core.PreferenceManager;
import app.core.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty1;
import kotlin.reflect.KProperty;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public abstract class BaseFragment extends Fragment {
   /**
    * Property references for the eight lazily backed values with their getter signatures, filled
    * in by the static block.
    */
   public static final KProperty1[] delegatedProperties;
   public static final Companion Companion;
   public static int counter;
   public static int topInset;
   /**
    * analytics and analyticsTools are two separate Lazy instances over the same lookup, and each
    * caches its own result.
    */
   public final Lazy analytics$delegate;
   public final Lazy analyticsTools$delegate;
   public final Lazy compositeDisposable$delegate;
   public final Lazy gamePropertyManager$delegate;
   public final Lazy navController$delegate;
   public final Lazy noNetworkDialog$delegate;
   public final Lazy preferenceManager$delegate;
   public final Lazy settings$delegate;


   static {
      // Built once when the class loads, before any fragment exists.
      KProperty1[] properties = new KProperty1[]{
         Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "navController", "getNavController()Landroidx/navigation/NavController;")),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "gamePropertyManager", "getGamePropertyManager()Lcom/fensalix/waterapp/feature/game/GamePropertyManager;")
         ),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;")
         ),
         Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "settings", "getSettings()Lcom/fensalix/waterapp/feature/setting/Settings;")),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "analyticsTools", "getAnalyticsTools()Lcom/fensalix/waterapp/feature/analytics/AnalyticsTools;")
         ),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "analytics", "getAnalytics()Lcom/fensalix/waterapp/feature/analytics/EventLogger;")
         ),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "compositeDisposable", "getCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;")
         ),
         Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "noNetworkDialog", "getNoNetworkDialog()Lcom/fensalix/waterapp/ui/dialog/NetworkIssueDialog;")
         )
      };
      delegatedProperties = properties;
      // Created in the same static block; the Companion carries no state.
      Companion = new BaseFragment.Companion((DefaultConstructorMarker)null);
   }

   /**
    * Field order here does not matter, because every delegate is independent and none reads
    * another.
    */
   public BaseFragment() {
      this.navController$delegate = LazyKt.lazy(new BaseFragment.NavControllerProvider());
      // Passing this as ComponentCallbacks lets the provider reach Koin through the fragment; the
      // first read needs a started Koin application.
      this.gamePropertyManager$delegate = LazyKt.lazy(new BaseFragment.GamePropertyManagerProvider(this, (Qualifier)null, (Function0)null));
      this.preferenceManager$delegate = LazyKt.lazy(new BaseFragment.PreferenceManagerProvider(this, (Qualifier)null, (Function0)null));
      this.settings$delegate = LazyKt.lazy(new BaseFragment.SettingsProvider(this, (Qualifier)null, (Function0)null));
      // Call types 0 and 1 select the two branches of AnalyticsProvider.invoke(), and both end in
      // the same lookup.
      this.analyticsTools$delegate = LazyKt.lazy(new BaseFragment.AnalyticsProvider(0, this, null, null));
      this.analytics$delegate = LazyKt.lazy(new BaseFragment.AnalyticsProvider(1, this, null, null));
      // The provider singleton is shared, but each invoke() call makes a new CompositeDisposable, so fragments never
      // share a container.
      this.compositeDisposable$delegate = LazyKt.lazy(BaseFragment.CompositeDisposableProvider.INSTANCE);
      // A shared stateless provider; each fragment's Lazy keeps the single NetworkIssueDialog
      // created on its first read.
      this.noNetworkDialog$delegate = LazyKt.lazy(BaseFragment.NoNetworkDialogProvider.INSTANCE);
   }

   @Override
   public void onDestroyView() {
      // onViewDestroyed runs after Fragment's own onDestroyView, once per destroyed view, so it
      // can fire several times for a fragment whose view is recreated.
      super.onDestroyView();
      this.onViewDestroyed();
   }

   /**
    * Empty by default; subclasses override it to release view references.
    */
   public void onViewDestroyed() {
   }

   @Override
   public void onDetach() {
      // Disposes at onDetach, the last lifecycle callback, rather than at onDestroy as BaseDialog
      // and BaseBottomSheet do; an untouched Lazy creates an empty container just to dispose it.
      this.getCompositeDisposable().dispose();
      super.onDetach();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // A null view ends the method before super.onViewCreated, through the helper call and throw
      // null.
      if (view == null) {
         Intrinsics.throwParameterIsNullException("view");
         throw null;
      }
      // Clickability is set after super.onViewCreated and overwrites whatever the layout declared
      // for the root, so a ViewGroup root becomes clickable and any other view becomes
      // non-clickable.
      super.onViewCreated(view, savedInstanceState);
      // Only view groups are made clickable
      view.setClickable(view instanceof ViewGroup);
   }

   /**
    * Resolved through AnalyticsProvider with call type 0.
    */
   public final CompositeAnalyticsTool getAnalyticsTools() {
      return (CompositeAnalyticsTool)this.analyticsTools$delegate.getValue();
   }

   /**
    * The same container serves the fragment's whole lifetime; once onDetach disposes it, RxJava
    * disposes any Disposable added to it immediately.
    */
   public final CompositeDisposable getCompositeDisposable() {
      return (CompositeDisposable)this.compositeDisposable$delegate.getValue();
   }

   public final NavController getNavController() {
      // Resolved through NavControllerProvider, which passes this fragment to findNavController.
      return (NavController)this.navController$delegate.getValue();
   }

   /**
    * The first read triggers the PreferenceManager root-scope lookup, and later reads return the
    * cached instance.
    */
   public final PreferenceManager getPreferenceManager() {
      return (PreferenceManager)this.preferenceManager$delegate.getValue();
   }

   /**
    * Returns one NetworkIssueDialog per fragment, created on the first call and reused after that.
    */
   public final NetworkIssueDialog getNoNetworkDialog() {
      return (NetworkIssueDialog)this.noNetworkDialog$delegate.getValue();
   }

   /** Holds a value of this fragment's view until its view lifecycle reaches the given event. */
   @SuppressWarnings("unchecked")
   public final <T> kotlin.properties.ReadWriteProperty<Object, T> viewLifecycle(androidx.lifecycle.Lifecycle.Event event) {
      // The unchecked cast only retypes the delegate, which stores plain Objects, so a wrong T
      // fails where the caller uses the value. Call this on the main thread, because the
      // delegate's constructor calls LiveData.observe.
      return (kotlin.properties.ReadWriteProperty<Object, T>)(Object)new ViewLifecycleDelegate(this, event);
   }

   /**
    * SettingsProvider resolves AppSettings from the root scope on the first call.
    */
   public final AppSettings getSettings() {
      return (AppSettings)this.settings$delegate.getValue();
   }

   // Call type 0 backs analyticsTools, call type 1 backs analytics
   public static final class AnalyticsProvider extends Lambda<CompositeAnalyticsTool> implements Function0<CompositeAnalyticsTool> {
      /**
       * Chooses the invoke() branch and is fixed at construction.
       */
      public final int $callType;
      public final Object $this_inject;
      public final Object parameters;
      public final Object qualifier;

      public AnalyticsProvider(int callType, Object callbacks, Object qualifier, Object parameters) {
         super(0);
         this.$callType = callType;
         this.$this_inject = callbacks;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final CompositeAnalyticsTool invoke() {
         // Trace: callType 0 skips the outer if and returns from the last line, while callType 1
         // enters it, fails the inner test and returns from the inner lookup.
         int callType = this.$callType;
         if (callType != 0) {
            if (callType != 1) {
               // Any call type other than 0 or 1 throws a NullPointerException here.
               throw null;
            }
            return (CompositeAnalyticsTool)ComponentCallbackExtKt.getKoin((ComponentCallbacks)this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null);
         }
         return (CompositeAnalyticsTool)ComponentCallbackExtKt.getKoin((ComponentCallbacks)this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null);
      }
   }

   /**
    * Stateless, so one INSTANCE serves all fragments; each fragment gets a fresh container because
    * its Lazy runs invoke() once.
    */
   public static final class CompositeDisposableProvider extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
      public static final BaseFragment.CompositeDisposableProvider INSTANCE = new BaseFragment.CompositeDisposableProvider();

      public CompositeDisposableProvider() {
         super(0);
      }

      @Override
      public CompositeDisposable invoke() {
         return new CompositeDisposable();
      }
   }

   /**
    * Holds no members, and the marker argument is ignored.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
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
         // Root-scope lookup keyed by the GamePropertyManager class.
         return (GamePropertyManager)ComponentCallbackExtKt.getKoin(this.$this_inject)
            .getRootScope()
            .get(Reflection.getOrCreateKotlinClass(GamePropertyManager.class), null, null);
      }
   }

   /**
    * Inner class so it can hand the enclosing fragment to findNavController. The other providers take the
    * component as an argument.
    */
   public final class NavControllerProvider extends Lambda<NavController> implements Function0<NavController> {
      public NavControllerProvider() {
         super(0);
      }

      @Override
      public final NavController invoke() {
         // findNavController walks up from this fragment to the nearest NavHostFragment and throws
         // IllegalStateException when none is found, so the first getNavController() call needs
         // the fragment to sit inside a navigation host.
         return NavHostFragment.findNavController(BaseFragment.this);
      }
   }

   /**
    * Stateless; invoke() makes a new NetworkIssueDialog whenever a fragment's Lazy first asks for
    * one.
    */
   public static final class NoNetworkDialogProvider extends Lambda<NetworkIssueDialog> implements Function0<NetworkIssueDialog> {
      public static final BaseFragment.NoNetworkDialogProvider INSTANCE = new BaseFragment.NoNetworkDialogProvider();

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
         // Keyed by the PreferenceManager class, with no qualifier or parameters.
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
    * Backs viewLifecycle() by holding one value, swapping the observed view lifecycle each time
    * the fragment creates a view, and nulling the value when the observed lifecycle emits the
    * chosen event. Example with ON_DESTROY: the value is set in onViewCreated and is readable
    * until the view is destroyed, after which a read throws. When the fragment returns from the
    * back stack and makes a new view, the delegate observes the new view lifecycle and the value
    * must be set again.
    */
   public static final class ViewLifecycleDelegate implements LifecycleObserver, ReadWriteProperty<Object, Object> {
      /**
       * Matched by identity against each event the view lifecycle delivers.
       */
      public final Lifecycle.Event event;
      /**
       * The last observed view lifecycle owner, kept so the observer can leave it when a new one
       * arrives.
       */
      public LifecycleOwner lifecycleOwner;
      /**
       * Null stands for no value, so a stored null reads as absent.
       */
      public Object value;

      /**
       * Observes with the fragment as owner, so the LiveData subscription ends when the fragment
       * is destroyed.
       */
      public ViewLifecycleDelegate(BaseFragment fragment, Lifecycle.Event event) {
         this.event = event;
         // Moves this observer from the previous view lifecycle owner to each new one
         fragment.getViewLifecycleOwnerLiveData().observe(fragment, owner -> {
               // Read before the new owner is stored, so the old lifecycle can be detached first.
               LifecycleOwner previousOwner = ViewLifecycleDelegate.this.lifecycleOwner;
               if (previousOwner != null) {
                  Lifecycle lifecycle = previousOwner.getLifecycle();
                  if (lifecycle != null) {
                     lifecycle.removeObserver(ViewLifecycleDelegate.this);
                  }
               }

               ViewLifecycleDelegate delegate = ViewLifecycleDelegate.this;
               Intrinsics.checkNotNullExpressionValue(owner, "it");
               // A lifecycle already past INITIALIZED replays its earlier events to the new
               // observer, and those events also pass through onDestroy's comparison.
               owner.getLifecycle().addObserver(ViewLifecycleDelegate.this);
               delegate.lifecycleOwner = owner;
         });
      }

      @Override
      public void setValue(Object thisRef, KProperty<?> property, Object newValue) {
         if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
         }
         // There is no null check on newValue, so setting null clears the value just as the event
         // does.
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
       * ON_ANY with the (owner, event) signature delivers every event of the observed view
       * lifecycle; the method name does not limit it to destruction.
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
         // Only a matching event clears the value; the observer stays registered for later events,
         // and lifecycleOwner is left unchanged.
         if (event == this.event) {
            this.value = null;
         }

      }
   }
}
