/*
 * Gson model of daily review progress, with the latest started and completed dates as integers,
 * plus gem and charity energy amounts and their balances.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON is left null and callers must check
 * each value.
 */
data class DailyReviewStatusEvent(
  @SerializedName("latest_started_on") val latestStartedOn: Int?,
  @SerializedName("latest_completed_on") val latestCompletedOn: Int?,
  @SerializedName("rewarded_gem_amount") val rewardedGemAmount: Int?,
  @SerializedName("gem_balance") val gemBalance: Int?,
  @SerializedName("charity_energy_amount") val charityEnergyAmount: Int?,
  @SerializedName("charity_energy_balance") val charityEnergyBalance: Int?,
  @SerializedName("expected_charity_energy_amount") val expectedCharityEnergyAmount: Int?,
)
