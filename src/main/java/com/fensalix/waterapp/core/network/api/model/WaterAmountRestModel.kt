/*
 * Wraps one water amount, read or written under the key water_amount.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class WaterAmountRestModel(
  @SerializedName("water_amount")
  val waterAmount: Int
)
