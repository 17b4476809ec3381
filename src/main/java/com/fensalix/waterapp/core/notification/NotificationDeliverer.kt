/*
 * Builds the PendingIntent that opens MainActivity when a notification is tapped. The instance
 * only carries the Context, which the companion's createContentIntent reads. That method also sets
 * the action and the optional notification_id extra, and lets the caller adjust the intent before
 * wrapping it.
 */
package com.fensalix.waterapp.core.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.app.MainActivity
import kotlin.random.Random

class NotificationDeliverer(val context: Context) {
    /**
     * Create a pending intent representing the app. It will be invoked after the user clicks
     * the notification in the tray.
     */
    companion object {
        fun createContentIntent(
            deliverer: NotificationDeliverer,
            requestCode: Int = Random.nextInt(),
            notificationId: String? = null,
            action: String? = null,
            configure: ((Intent) -> Unit)? = null
        ): PendingIntent {
            val context = deliverer.context
            val intent = Intent(context, MainActivity::class.java)

            intent.action = action
            notificationId?.let {
                intent.putExtra("notification_id", notificationId)
            }
            // Runs last, so the callback can override the action or the notification_id extra set
            // above.
            configure?.invoke(intent)

            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
