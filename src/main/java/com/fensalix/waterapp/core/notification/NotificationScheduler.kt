/*
 * Schedules and cancels exact wall-clock alarms that later deliver a NotificationSpec to
 * ScheduledNotificationReceiver. Both schedule and cancel go through createPendingIntent, which
 * packs the builder class name and the spec's extras into a broadcast intent and uses the spec id
 * as request code. Cancelling therefore works by rebuilding an equal PendingIntent, and scheduling
 * the same id twice replaces the earlier alarm.
 */
package com.fensalix.waterapp.core.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import common.Logger
import common.NotificationSpec
import org.joda.time.DateTime

class NotificationScheduler(private val context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun schedule(time: DateTime, notiBuilderDef: NotificationSpec) {
        // A past time is only logged and dropped, so nothing fires and no exception reaches the
        // caller.
        if (time.isBeforeNow) {
            Logger.log("Skip to schedule the notification because of the past trigger time ($time)")
            return
        }

        Logger.log("Schedule notification(id=${notiBuilderDef.id}) at $time")
        // Fires at the exact time even in Doze. On Android 12 and later this call needs the
        // exact-alarm permission, or it throws SecurityException.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            time.millis,
            createPendingIntent(notiBuilderDef)
        )
    }

    fun cancel(notiBuilderDef: NotificationSpec) {
        Logger.log("Cancel scheduled notification(id=${notiBuilderDef.id})")

        // Matching ignores extras, so a spec with id 7 cancels whatever alarm was scheduled with
        // id 7, whatever its extras are.
        alarmManager.cancel(createPendingIntent(notiBuilderDef))
    }

    private fun createPendingIntent(notiBuilderDef: NotificationSpec): PendingIntent {
        val intent = Intent(context, ScheduledNotificationReceiver::class.java)
        // The receiver reflectively instantiates this class by name, so the class must keep a
        // primary constructor of (Context, Intent).
        intent.putExtra("notification_builder_class", notiBuilderDef.builderClass.name)
        for ((key, value) in notiBuilderDef.extras) {
            when (value) {
                // A null value is stored as a null String extra, so getStringExtra returns null
                // for the key rather than it being absent.
                null -> intent.putExtra(key, null as String?)

                is CharSequence -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)

                else -> {
                    // Do nothing: Unsupported value type
                }
            }
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same id,
        // so rescheduling carries the newest extras.
        return PendingIntent.getBroadcast(
            context,
            notiBuilderDef.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
