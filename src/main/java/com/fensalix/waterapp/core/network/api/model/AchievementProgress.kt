package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as p95
import org.joda.time.DateTime

/**
 * goalGid and completedAt carry p95 strings; progress has none.
 */
data class AchievementProgress(
    @p95("goal_gid")
    val goalGid: Long,
    val progress: Int,
    @p95("completed_at")
    val completedAt: DateTime?)
