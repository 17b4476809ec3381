/*
 * Supplies the PreferenceManager from a Koin scope as a no-argument Kotlin function.
 * TimeReminderReceiver wraps it in a lazy initializer, so the lookup runs only on the first
 * invoke. Each invoke asks the captured scope with no qualifier or parameters.
 */
package com.fensalix.waterapp.feature.task.reminder;

import app.core.PreferenceManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;
import org.koin.core.qualifier.Qualifier;

public final class PreferenceManagerProvider extends Lambda<PreferenceManager> implements Function0<PreferenceManager> {
   public final Scope $scope;

   public PreferenceManagerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$scope = scope;
   }

   @Override
   public final PreferenceManager invoke() {
      return (PreferenceManager)this.$scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), (Qualifier)null, (Function0)null);
   }
}
