/*
 * Describes one location as read by Gson. Annotated properties take their snake_case JSON names,
 * and the others keep the property name as is. The @field target puts each annotation on the
 * backing field, where Gson reads it. Colors arrive as strings, and the atlas comes as two URLs:
 * an image and a JSON file.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class LocationRestModel(
    val gid: Long,
    val prefix: String,
    @field:SerializedName("premium_required")
    val premiumRequired: Boolean,
    val chance: Int,
    @field:SerializedName("banner_color")
    val bannerColor: String,
    @field:SerializedName("banner_background_color")
    val bannerBackgroundColor: String,
    @field:SerializedName("collectable_background_color")
    val collectableBackgroundColor: String,
    @field:SerializedName("atlas_image_url")
    val atlasImageUrl: String,
    @field:SerializedName("atlas_json_url")
    val atlasJsonUrl: String
)
