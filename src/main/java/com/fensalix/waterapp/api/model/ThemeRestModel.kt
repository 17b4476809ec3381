/*
 * Holds one theme's identifiers and asset URLs; annotated fields take snake_case JSON keys, while
 * gid and prefix use their own names.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these non-null fields reflectively, so a missing JSON key can still leave one null.
 */
data class ThemeRestModel (
    val gid: Long,
    @field:SerializedName("location_gid") val locationGid: Long,
    @field:SerializedName("basic_atlas_image_url") val basicAtlasImageUrl: String,
    @field:SerializedName("basic_atlas_json_url") val basicAtlasJsonUrl: String,
    @field:SerializedName("atlas_image_url") val atlasImageUrl: String,
    @field:SerializedName("atlas_json_url") val atlasJsonUrl: String,
    @field:SerializedName("config_file_url") val configFileUrl: String,
    @field:SerializedName("shared_atlas_image_url") val sharedAtlasImageUrl: String,
    @field:SerializedName("shared_atlas_json_url") val sharedAtlasJsonUrl: String,
    @field:SerializedName("background_image_url") val backgroundImageUrl: String,
    val prefix: String
)
