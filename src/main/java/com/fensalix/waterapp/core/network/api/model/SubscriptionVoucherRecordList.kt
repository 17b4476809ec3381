/*
 * Wrapper for the voucher possessions list, read from the subscription_voucher_possessions key.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class SubscriptionVoucherRecordList(
    @field:SerializedName("subscription_voucher_possessions") val records: List<SubscriptionVoucherRecord>
)
