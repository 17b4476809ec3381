package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as p95
import org.joda.time.DateTime

data class AchievementState(
    @p95("user_id")
    val userId: Long,
    @p95("achievement_id")
    val achievementId: Long,
    @p95("achievement_aid")
    val achievementAid: Long,
    @p95("completed_at")
    val completedAt: DateTime?,
    @p95("state")
    val state: State) {

    /**
     * Ordinals follow the order Uncompleted, Completed, Rewarded, so reordering the constants
     * changes them.
     */
    enum class State {
        @p95("uncompleted")
        Uncompleted,
        @p95("completed")
        Completed,
        @p95("rewarded")
        Rewarded;
    }

}
