/*
 * Describes one charity project read by Gson: gid, cost and milliliters per donation, total
 * donated milliliters, and a Joda DateTime creation time.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class CharityProjectRestModel(
    @SerializedName("gid")
    val gid: Int,
    @SerializedName("cost_per_donation")
    val costPerDonation: Int,
    @SerializedName("milliliter_per_donation")
    val milliliterPerDonation: Int,
    @SerializedName("total_donated_milliliter")
    val totalDonatedMilliliter: Int,
    @SerializedName("created_at")
    val createdAt: DateTime
)
