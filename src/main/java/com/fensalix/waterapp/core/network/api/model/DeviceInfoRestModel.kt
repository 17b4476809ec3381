/*
 * Device registration payload whose properties map to snake_case JSON keys through SerializedName.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, and timezone is an integer rather than a zone name.
 */
data class DeviceInfoRestModel(
    @SerializedName("device_token") val deviceToken: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("region") val region: String,
    @SerializedName("language") val language: String,
    @SerializedName("timezone") val timezone: Int,
    @SerializedName("app_version") val appVersion: String
)
