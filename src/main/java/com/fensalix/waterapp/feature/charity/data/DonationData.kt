/*
 * Groups a water unit system with donation totals and per-donation amounts; the nested enum is
 * kept from code shrinking by @Keep.
 */
package com.fensalix.waterapp.feature.charity.data

import androidx.annotation.Keep

data class DonationData(
    val unit: WaterUnit,
    val allDonation: Float,
    val userDonation: Float,
    val charityEnergyPerDonation: Int,
    val waterAmountPerDonation: Float
) {
    @Keep
    enum class WaterUnit {
        Metric,
        Imperial
    }
}
