package com.fensalix.waterapp.app;

import android.content.ComponentCallbacks;

import app.core.CompositeAnalyticsTool;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

/**
 * Resolves CompositeAnalyticsTool from the root scope of the Koin bound to the given callbacks, when the
 * owning lazy is first read.
 */
public final class AnalyticsToolsProvider extends Lambda implements Function0 {
   public final ComponentCallbacks componentCallbacks;

   @Override
   public final Object invoke() {
      return ComponentCallbackExtKt.getKoin(this.componentCallbacks).getRootScope().get(Reflection.getOrCreateKotlinClass(CompositeAnalyticsTool.class), null, null);
   }

   public AnalyticsToolsProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.componentCallbacks = componentCallbacks;
   }
}
