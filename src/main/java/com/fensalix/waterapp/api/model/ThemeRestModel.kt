package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName as r03

/**
 * Every URL and prefix is a non-null String, so an absent value cannot be represented. gid and
 * locationGid are separate Long identifiers.
 */
data class ThemeRestModel (
    val gid: Long,
    @field:r03("location_gid") val locationGid: Long,
    @field:r03("basic_atlas_image_url") val basicAtlasImageUrl: String,
    @field:r03("basic_atlas_json_url") val basicAtlasJsonUrl: String,
    @field:r03("atlas_image_url") val atlasImageUrl: String,
    @field:r03("atlas_json_url") val atlasJsonUrl: String,
    @field:r03("config_file_url") val configFileUrl: String,
    @field:r03("shared_atlas_image_url") val sharedAtlasImageUrl: String,
    @field:r03("shared_atlas_json_url") val sharedAtlasJsonUrl: String,
    @field:r03("background_image_url") val backgroundImageUrl: String,
    val prefix: String
)
