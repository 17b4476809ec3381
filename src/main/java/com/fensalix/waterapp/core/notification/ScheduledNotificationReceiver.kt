/*
 * Handles the alarm broadcast from NotificationScheduler. It instantiates the named
 * NotificationBuilder by reflection, and if the builder agrees, posts its notification and records
 * an analytics event. It then always reports the outcome back through onHandled. The analytics
 * tracker is resolved from Koin when the receiver is created.
 */
package com.fensalix.waterapp.core.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.analytics.core.notification.NotificationType
import common.AnalyticsTracker
import kotlin.reflect.full.primaryConstructor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ScheduledNotificationReceiver : BroadcastReceiver(), KoinComponent {
    private val analytics: AnalyticsTracker = get()

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without a builder class name are ignored completely, and onHandled is not
        // called.
        val builderName = intent.getStringExtra("notification_builder_class") ?: return
        // Throws if the class is missing, has no primary constructor, or that constructor does not
        // accept exactly (Context, Intent).
        val builder = Class.forName(builderName).kotlin
            .primaryConstructor!!
            .call(context, intent) as NotificationBuilder

        val checkToNotify = builder.checkToNotify()
        if (checkToNotify) {
            val deliverer = NotificationDeliverer(context)
            val notification = builder.build()
            // Posting with an id already shown replaces that notification rather than adding
            // another.
            val id = builder.id
            val notificationManager =
                deliverer.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(id, notification)

            analytics.track(
                event = when (builder.notificationId) {
                    // Any notificationId not listed here, including new ones, is tracked as
                    // Manual.
                    NotificationId("daily_review") -> NotificationType.DailyReview
                    NotificationId("task_reminder") -> NotificationType.TaskReminder
                    NotificationId("chest") -> NotificationType.Chest
                    NotificationId("new_event") -> NotificationType.Island
                    NotificationId("recall_user") -> NotificationType.Recall
                    else -> NotificationType.Manual
                },
                properties = null
            )
        }
        // Runs whether or not a notification was posted; checkToNotify tells the builder which
        // case occurred.
        builder.onHandled(intent, checkToNotify)
    }
}
