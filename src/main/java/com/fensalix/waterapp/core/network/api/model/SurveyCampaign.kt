/*
 * Survey campaign from the API with its enabled time window and a minimum app version, kept as an
 * unparsed string.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class SurveyCampaign(
    @field:SerializedName("uuid") val uuid: String,
    @field:SerializedName("campaign_type") val campaignType: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("enabled_from") val enabledFrom: DateTime,
    @field:SerializedName("enabled_until") val enabledUntil: DateTime,
    @field:SerializedName("minimum_app_version") val minimumAppVersion: String
)
