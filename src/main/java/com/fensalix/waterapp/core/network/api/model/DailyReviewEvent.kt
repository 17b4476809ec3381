/*
 * Gson model holding a nullable integer date and a nullable event type string.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class DailyReviewEvent(
  @SerializedName("date") val date: Int?,
  @SerializedName("event_type") val event_type: String?
)
