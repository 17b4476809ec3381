/*
 * Holds a user's id, profile fields and water_amount and coin_amount counts; only avatar and
 * locale are nullable.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class UserRestModel (
	val id: Long,
	val name: String,
	val email: String,
	val avatar: String?,
	val locale: String?,
    @field:SerializedName("water_amount") val waterAmount: Int,
    @field:SerializedName("coin_amount") val coinAmount: Int
)
