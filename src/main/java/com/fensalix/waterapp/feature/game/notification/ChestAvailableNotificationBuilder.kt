/*
 * Builds the notification shown when a game chest is available, taking its title and text from the
 * launching intent's extras and attaching a tap intent keyed by this builder's id and string id.
 */
package com.fensalix.waterapp.feature.game.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fensalix.waterapp.core.notification.NotificationDeliverer

class ChestAvailableNotificationBuilder(context: Context, intent: Intent) :
    GameNotificationBuilder(context, intent) {
    private val id = -201
    private val notificationId = "chest"

    override fun getId(): Int {
        return id
    }

    override fun getNotificationId(): String {
        return notificationId
    }

    override fun build(): Notification {
        // Title and text come out null if the intent lacks EXTRA_TITLE or EXTRA_MESSAGE, since
        // getStringExtra returns null for a missing extra.
        val builder = NotificationCompat.Builder(context, "channel_game_chest")
            .setContentTitle(intent.getStringExtra(GameNotificationBuilder.Companion.EXTRA_TITLE))
            .setContentText(intent.getStringExtra(GameNotificationBuilder.Companion.EXTRA_MESSAGE))
            .withDefaults(context)
            .setContentIntent(
                NotificationDeliverer(context).createContentIntent(
                    id, notificationId, GameNotificationBuilder.Companion.ACTION
                )
            )
        return builder.build()
    }
}
