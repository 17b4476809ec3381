/*
 * Builds the new-event game notification on the event channel, reading title and text from the
 * intent extras and wiring a tap intent from its id, string id and the inherited ACTION.
 */
package com.fensalix.waterapp.feature.game.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fensalix.waterapp.core.notification.NotificationDeliverer

class NewEventNotificationBuilder(context: Context, intent: Intent) :
    GameNotificationBuilder(context, intent) {
    /**
     * This differs from the chest builder's -201, so the two notifications use separate ids.
     */
    private val id = -202
    private val notificationId = "new_event"

    override fun getId(): Int {
        return id
    }

    override fun getNotificationId(): String {
        return notificationId
    }

    override fun build(): Notification {
        val builder = NotificationCompat.Builder(context, "channel_game_event")
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .withDefaults(context)
            .setContentIntent(
                NotificationDeliverer(context).createContentIntent(
                    id, notificationId, ACTION
                )
            )
        return builder.build()
    }
}
