/*
 * One game notification's fields; @Keep preserves them under code shrinking.
 */
package com.fensalix.waterapp.feature.game.notification

import androidx.annotation.Keep

@Keep
data class GameNotification(
    val id: String,
    val title: String,
    val message: String,
    val notifyTime: Long,
    val deepLink: String?,
)
