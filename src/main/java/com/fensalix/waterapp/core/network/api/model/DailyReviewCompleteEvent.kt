/*
 * Holds an Int date and a nullable greatTaskId, which Gson reads from great_task_id.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class DailyReviewCompleteEvent(
    val date: Int,
    @SerializedName("great_task_id")
    val greatTaskId: Long?
)
