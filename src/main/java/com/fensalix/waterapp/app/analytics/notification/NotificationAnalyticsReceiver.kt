/*
 * Reports the app's notification block state to analytics whenever the system broadcasts a change
 * for the whole app, a channel or a channel group. Each of these three actions rereads the current
 * state through a fresh NotificationChannelManager and sends channel details to the tracker. Only
 * the app-level action also records whether app notifications are enabled overall. Any other
 * action is ignored.
 */
package com.fensalix.waterapp.app.analytics.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.core.notification.NotificationChannelManager
import common.AnalyticsTracker
import common.trackNotificationChannels
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationAnalyticsReceiver : BroadcastReceiver(), KoinComponent {
    val analyticsTracker: AnalyticsTracker by inject()

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Built per broadcast from the receiving context, so every report reflects state read at
        // that moment.
        val notificationChannelManager = NotificationChannelManager(context)
        when (intent.action) {
            NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED,
            NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED,
            NotificationManager.ACTION_NOTIFICATION_CHANNEL_GROUP_BLOCK_STATE_CHANGED -> {
                if (intent.action == NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED) {
                    analyticsTracker.trackAppNotificationsEnabled(
                        notificationChannelManager.areAppNotificationsEnabled()
                    )
                }
                // Runs for all three actions, after the app-level flag when that one applies.
                analyticsTracker.trackNotificationChannels(notificationChannelManager)
            }
        }
    }
}
