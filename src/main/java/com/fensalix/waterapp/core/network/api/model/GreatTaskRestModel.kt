/*
 * Task entry keyed by task id and integer date, with an optional Joda DateTime cancellation time.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class GreatTaskRestModel(
  @SerializedName("task_id") val taskId: Long,
  @SerializedName("date") val date: Int,
  @SerializedName("cancelled_at") val cancelledAt: DateTime?,
)
