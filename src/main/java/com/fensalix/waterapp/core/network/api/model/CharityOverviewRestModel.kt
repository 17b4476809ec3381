package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as Json

/**
 * Nothing here keeps charityEnergy at or below maxCharityEnergy.
 */
data class CharityOverviewRestModel(
    @Json("max_charity_energy")
    val maxCharityEnergy: Int,
    @Json("charity_energy")
    val charityEnergy: Int,
    @Json("donated_milliliter")
    val donatedMilliliter: Int
)
