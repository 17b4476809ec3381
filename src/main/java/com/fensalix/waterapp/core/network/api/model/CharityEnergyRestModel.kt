package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as Json

/**
 * Wraps a single non-null Int charity energy value.
 */
data class CharityEnergyRestModel(
    @Json("charity_energy")
    val charityEnergy: Int
)
