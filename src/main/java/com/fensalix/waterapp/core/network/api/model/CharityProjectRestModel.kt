package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as Json
import org.joda.time.DateTime

/**
 * createdAt is a Joda DateTime, so the created_at value must be convertible into one.
 */
data class CharityProjectRestModel(
    @Json("gid")
    val gid: Int,
    @Json("cost_per_donation")
    val costPerDonation: Int,
    @Json("milliliter_per_donation")
    val milliliterPerDonation: Int,
    @Json("total_donated_milliliter")
    val totalDonatedMilliliter: Int,
    @Json("created_at")
    val createdAt: DateTime
)
