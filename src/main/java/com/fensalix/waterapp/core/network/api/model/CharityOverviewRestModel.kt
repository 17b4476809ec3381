/*
 * Groups three integer charity figures that Gson maps from snake_case keys: maximum energy,
 * current energy and donated milliliters.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class CharityOverviewRestModel(
    @SerializedName("max_charity_energy")
    val maxCharityEnergy: Int,
    @SerializedName("charity_energy")
    val charityEnergy: Int,
    @SerializedName("donated_milliliter")
    val donatedMilliliter: Int
)
