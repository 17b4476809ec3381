/*
 * Bottom-sheet base that lazily resolves a preference store from the Koin root scope and owns a
 * per-sheet RxJava disposable container. Analytics attach and detach events bracket the sheet's
 * time on its host. onDestroy disposes the container, and onDestroyView forwards to an empty
 * onViewDestroyed hook that subclasses may override for view cleanup.
 */
package com.fensalix.waterapp.app.mvvm;

import android.content.ComponentCallbacks;
import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.Analytics;
import app.core.PreferenceManager;
import app.core.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
   /**
    * Property references naming the two lazily backed values together with their getter
    * signatures.
    */
   public static final KProperty1[] $$delegatedProperties = new KProperty1[]{
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseBottomSheet.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseBottomSheet.class), "compositeDisposable", "getCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;")
      )
   };
   /**
    * The provider is one shared instance, but its invoke() builds a new CompositeDisposable, so each sheet gets its own
    * container.
    */
   public final Lazy compositeDisposable$delegate = LazyKt.lazy(BaseBottomSheet.CompositeDisposableProvider.INSTANCE);
   /**
    * Resolved on the first getValue() through PreferenceManagerProvider, with this sheet as the
    * Koin component; the Lazy then caches that instance for the sheet's lifetime.
    */
   public final Lazy preferenceManager$delegate = LazyKt.lazy(new BaseBottomSheet.PreferenceManagerProvider(this, null, null));

   public void onAttach(Context context) {
      // A null context never reaches super.onAttach: the helper call is followed by throw null,
      // which ends the method.
      if (context == null) {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
      super.onAttach(context);
      // Tracked after super.onAttach returns, so the event is recorded only once the attach has
      // succeeded.
      Analytics.INSTANCE.track(Analytics.Attach.INSTANCE);
   }

   /**
    * Disposes before super.onDestroy; if the container was never used, getValue() creates one here
    * just to dispose it.
    */
   public void onDestroy() {
      ((CompositeDisposable)this.compositeDisposable$delegate.getValue()).dispose();
      super.onDestroy();
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.onViewDestroyed();
   }

   public void onDetach() {
      // Detach is tracked before super.onDetach, while the sheet is still attached.
      Analytics.INSTANCE.track(Analytics.Detach.INSTANCE);
      super.onDetach();
   }

   public void onViewDestroyed() {
   }

   /**
    * Stateless, so one shared INSTANCE serves every sheet, and each sheet's Lazy calls invoke()
    * once.
    */
   public static final class CompositeDisposableProvider extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
      public static final BaseBottomSheet.CompositeDisposableProvider INSTANCE = new BaseBottomSheet.CompositeDisposableProvider();

      public CompositeDisposableProvider() {
         super(0);
      }

      @Override
      public CompositeDisposable invoke() {
         return new CompositeDisposable();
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
         // Looks up PreferenceManager in the root scope with no qualifier or parameters; the Koin
         // definition decides whether repeated lookups return one shared instance.
         return (PreferenceManager)ComponentCallbackExtKt.getKoin(this.$this_inject).getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
      }
   }
}
