/*
 * Wraps a single NotificationScheduler created from the context passed in.
 */
package com.fensalix.waterapp.feature.game.notification

import android.content.Context
import com.fensalix.waterapp.core.notification.NotificationScheduler

class NotificationHandler(context: Context) {
    val scheduler = NotificationScheduler(context = context)
}
