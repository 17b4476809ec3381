/*
 * Describes one skin tied to a character gid: its chance and price integers, a default flag, and
 * URLs for an atlas image and its JSON. Gson maps the snake_case keys to these fields.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class CharacterSkinRestModel(
    val gid: Long,
    // character gid
    @SerializedName("character_gid") val characterGid: Long,
    val prefix: String,
    val chance: Int,
    val price: Int,
    // 是否為預設裝飾
    @SerializedName("is_default") val isDefault: Boolean,
    // 裝飾atlas圖片
    @SerializedName("atlas_image_url") val atlasImageUrl: String,
    // 裝飾atlas json
    @SerializedName("atlas_json_url") val atlasJsonUrl: String
)
