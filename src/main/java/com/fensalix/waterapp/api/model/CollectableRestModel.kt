/*
 * Holds a collectable's gid, prefix and location gid, plus its chance and price integers.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class CollectableRestModel(
    val gid: Long,
    val prefix: String,
    @SerializedName("location_gid") val locationGid: Long,
    val chance: Int,
    val price: Int
)
