package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * goalGid and completedAt carry SerializedName strings; progress has none.
 */
data class AchievementProgress(
    @SerializedName("goal_gid")
    val goalGid: Long,
    val progress: Int,
    @SerializedName("completed_at")
    val completedAt: DateTime?)
