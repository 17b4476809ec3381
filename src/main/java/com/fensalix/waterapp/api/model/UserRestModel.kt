package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName as r03

/**
 * avatar and locale may be null. The water and coin amounts are Int, while id is Long.
 */
data class UserRestModel (
	val id: Long,
	val name: String,
	val email: String,
	val avatar: String?,
	val locale: String?,
    @field:r03("water_amount") val waterAmount: Int,
    @field:r03("coin_amount") val coinAmount: Int
)
