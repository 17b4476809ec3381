/*
 * Immutable record of one water ball: title, tag colors, Long due date, two flags and a checklist
 * count.
 */
package com.fensalix.waterapp.feature.game.model

import androidx.annotation.Keep

@Keep
data class WaterBall(
    val id: Int,
    val title: String,
    val tagColor: Int,
    val tagTextColor: Int,
    val tagShadowColor: Int,
    val dueDate: Long,
    val isGreatBall: Boolean,
    val isReminderEnabled: Boolean,
    val checkListItemCount: Int
)
