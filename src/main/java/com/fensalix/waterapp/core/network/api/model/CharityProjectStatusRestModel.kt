package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as Json

/**
 * Pairs the user's donated milliliters with the project-wide total for one gid.
 */
data class CharityProjectStatusRestModel(
    @Json("gid")
    val gid: Int,
    @Json("user_donatable")
    val userDonatable: Boolean,
    @Json("user_donated_milliliter")
    val userDonatedMilliliter: Int,
    @Json("total_donated_milliliter")
    val totalDonatedMilliliter: Int
)
