package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

// 定義不同chest的內容資訊 必須要擁有的欄位是：itemType, item, waterAmount
data class ChestRestModel<T>(
    // Location, CharacterSkin, Collectable, Coin
    @SerializedName("item_type") val itemType: String,
    // item body會根據 itemType 而定義欄位
    val item: T,
    @SerializedName("water_amount") val waterAmount: Int
) {
    /**
     * Evaluated on every access, and throws IllegalArgumentException unless itemType exactly
     * equals a Type name.
     */
    val type: Type get() = Type.valueOf(itemType)

    /**
     * Names must match item_type strings exactly, including case.
     */
    enum class Type {
        Location, CharacterSkin, Collectable, Coin
    }
}
