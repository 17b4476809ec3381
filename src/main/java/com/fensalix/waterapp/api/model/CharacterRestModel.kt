/*
 * Holds a character's gid, the gid of its location, and a prefix string.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class CharacterRestModel(
    val gid: Long,
    @SerializedName("location_gid") val locationGid: Long,
    val prefix: String
)
