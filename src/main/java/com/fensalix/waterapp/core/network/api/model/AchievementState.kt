/*
 * Gson model of one user's progress on one achievement, with the snake_case JSON keys set through
 * SerializedName. The state enum is parsed from the lowercase strings uncompleted, completed and
 * rewarded.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class AchievementState(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("achievement_id")
    val achievementId: Long,
    @SerializedName("achievement_aid")
    val achievementAid: Long,
    @SerializedName("completed_at")
    val completedAt: DateTime?,
    @SerializedName("state")
    val state: State) {

    enum class State {
        @SerializedName("uncompleted")
        Uncompleted,
        @SerializedName("completed")
        Completed,
        @SerializedName("rewarded")
        Rewarded;
    }

}
