/*
 * Supplies the App's preference-manager lazy by resolving PreferenceManager from the Koin root
 * scope for the given component callbacks when the lazy is first read.
 */
package com.fensalix.waterapp.app;

import android.content.ComponentCallbacks;

import app.core.PreferenceManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class PreferenceManagerProvider extends Lambda implements Function0 {
   public final ComponentCallbacks componentCallbacks;

   @Override
   public final Object invoke() {
      // Runs once per lazy, on first read; the container must be started by then or resolution
      // fails.
      return ComponentCallbackExtKt.getKoin(this.componentCallbacks).getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
   }

   public PreferenceManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.componentCallbacks = componentCallbacks;
   }
}
