/*
 * Lists campaign kinds, each paired with its lowercase string identifier.
 */
package com.fensalix.waterapp.feature.survey

enum class CampaignType(
    val type: String,
) {
    Nps("nps"),
    Utm("utm")
}
