package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName as r03

/**
 * Every field is non-null; chance is an Int, while colors and URLs stay unparsed Strings.
 */
data class LocationRestModel(
    val gid: Long,
    val prefix: String,
    @field:r03("premium_required")
    val premiumRequired: Boolean,
    val chance: Int,
    @field:r03("banner_color")
    val bannerColor: String,
    @field:r03("banner_background_color")
    val bannerBackgroundColor: String,
    @field:r03("collectable_background_color")
    val collectableBackgroundColor: String,
    @field:r03("atlas_image_url")
    val atlasImageUrl: String,
    @field:r03("atlas_json_url")
    val atlasJsonUrl: String
)
