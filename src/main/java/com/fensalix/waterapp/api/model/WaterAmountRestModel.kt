package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

// POJO class for rest api
data class WaterAmountRestModel (
  @SerializedName("water_amount")
  val waterAmount: Int
)
