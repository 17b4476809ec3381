/*
 * Holds an SKU id and an optional voucher kind, with Gson mapping the snake_case JSON keys onto
 * these fields.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class Possessable(
  @SerializedName("sku_id")
  val skuId: String,
  @SerializedName("voucher_type")
  val voucherType: VoucherType?
) {
  /**
   * Gson turns only the string gifted_reward into this constant, and any other string becomes
   * null.
   */
  enum class VoucherType {
    @SerializedName("gifted_reward") GiftedReward
  }
}
