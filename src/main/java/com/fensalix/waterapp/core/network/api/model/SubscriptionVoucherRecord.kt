/*
 * One voucher possession from the API, pairing the possessed item with its creation time.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class SubscriptionVoucherRecord(
    @field:SerializedName("possessable") val possessable: Possessable,
    @field:SerializedName("created_at") val createdAt: DateTime
)
