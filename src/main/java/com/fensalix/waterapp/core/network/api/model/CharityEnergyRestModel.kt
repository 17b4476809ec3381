/*
 * Wraps one integer that Gson reads from the charity_energy key.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class CharityEnergyRestModel(
    @SerializedName("charity_energy")
    val charityEnergy: Int
)
