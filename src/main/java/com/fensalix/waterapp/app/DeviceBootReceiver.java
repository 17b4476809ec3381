/*
 * On any broadcast that carries an action, logs the boot and asks the global Koin's
 * ReminderScheduler to schedule reminders. The action's value is not checked, so every action
 * received triggers scheduling.
 */
package com.fensalix.waterapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.ReminderScheduler;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import timber.log.Timber;

public final class DeviceBootReceiver extends BroadcastReceiver implements KoinComponent {
   @Override
   public Koin getKoin() {
      // Always the global container, the same one the application registers at startup.
      return GlobalContext.get().getKoin();
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent.getAction() != null) {
         String message = "Boot completed!";
         Timber.d(message);
         ReminderScheduler notificationManager = (ReminderScheduler)GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, null);
         notificationManager.scheduleReminders(context);
      }

   }
}
