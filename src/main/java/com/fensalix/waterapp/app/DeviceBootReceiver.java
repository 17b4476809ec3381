package com.fensalix.waterapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppLogger;
import app.core.Koin;
import app.core.KoinComponent;
import app.core.KoinContext;
import app.core.Reflection;
import app.core.ReminderScheduler;

/**
 * Any broadcast with a non-null action reschedules reminders, not only boot completion. It relies
 * on App having started global Koin, since Application.onCreate runs before receivers.
 */
public final class DeviceBootReceiver extends BroadcastReceiver implements KoinComponent {
   @Override
   public Koin getKoin() {
      return KoinContext.globalKoin();
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent.getAction() != null) {
         String message = "Boot completed!";
         Object[] args = new Object[0];
         AppLogger.logger.debug(message, args);
         ReminderScheduler notificationManager = (ReminderScheduler)KoinContext.globalKoin().rootScope.get(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, null);
         notificationManager.scheduleReminders(context);
      }

   }
}
