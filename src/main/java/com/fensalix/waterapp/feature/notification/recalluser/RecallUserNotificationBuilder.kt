/*
 * Builds a general-channel notification that calls the user back. The title uses the member's
 * profile name when the session holds a member, and a generic title otherwise. It is only posted
 * while a session existed when the builder was made, and tapping it delivers the "recall-user"
 * action with this builder's ids.
 */
package com.fensalix.waterapp.feature.notification.recalluser

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.notification.NotificationDeliverer

import common.NotificationBuilder
import common.SessionManager
import common.User

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RecallUserNotificationBuilder(context: Context, intent: Intent) : NotificationBuilder(context, intent), KoinComponent {

    override val id = -300

    override val notificationId = "recall_user"

    /**
     * The session is read once, at construction, so later session changes are not seen by build or
     * checkToNotify.
     */
    private val session = get<SessionManager>().currentSession.value

    override fun build(): Notification {
        // A null session and any non-member user both take the generic title.
        val content = when (val user = session?.user) {
            is User.Member -> context.getString(R.string.recall_user_title, user.profile.name)
            else -> context.getString(R.string.recall_user_title_without_home)
        }

        return NotificationCompat.Builder(context, "channel_general")
            .setContentTitle(content)
            .withDefaults(context)
            .setContentIntent(NotificationDeliverer(context).createPendingIntent(id, notificationId, ACTION))
            .build()
    }

    override fun checkToNotify(): Boolean {
        return session != null
    }

    /**
     * Nothing happens after the notification is handled, whatever isHandled is.
     */
    override fun onHandled(intent: Intent, isHandled: Boolean) {
    }

    companion object {
        const val ACTION = "recall-user"
    }
}
