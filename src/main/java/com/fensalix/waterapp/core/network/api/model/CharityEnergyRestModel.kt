package com.fensalix.waterapp.core.network.api.model

import o.p95 as Json

/**
 * Wraps a single non-null Int charity energy value.
 */
data class CharityEnergyRestModel(
    @Json("charity_energy")
    val charityEnergy: Int
)
