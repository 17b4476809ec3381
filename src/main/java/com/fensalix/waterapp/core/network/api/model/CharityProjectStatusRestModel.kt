/*
 * For the project named by gid, holds whether the user may donate, the user's donated milliliters
 * and the overall total.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class CharityProjectStatusRestModel(
    @SerializedName("gid")
    val gid: Int,
    @SerializedName("user_donatable")
    val userDonatable: Boolean,
    @SerializedName("user_donated_milliliter")
    val userDonatedMilliliter: Int,
    @SerializedName("total_donated_milliliter")
    val totalDonatedMilliliter: Int
)
