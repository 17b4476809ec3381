/*
 * Shared base for game notification builders; notifying is always permitted and handling results
 * are ignored.
 */
package com.fensalix.waterapp.feature.game.notification

import android.content.Context
import android.content.Intent
import com.fensalix.waterapp.core.notification.NotificationBuilder

abstract class GameNotificationBuilder(context: Context, intent: Intent) :
    NotificationBuilder(context, intent) {
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        /**
         * The chest builder and the new-event builder both pass this same action to their content
         * intents.
         */
        const val ACTION = "action_chest_available"
    }

    override fun checkToNotify(): Boolean {
        return true
    }

    override fun onHandled(intent: Intent, handled: Boolean) {

    }
}
