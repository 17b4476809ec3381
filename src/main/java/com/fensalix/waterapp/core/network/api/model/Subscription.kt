/*
 * Gson-mapped subscription record from the API; the @SerializedName annotations on the backing
 * fields fix each JSON key, and dates are held as Joda DateTime values.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class Subscription(
    @field:SerializedName("expires_at") val expiresAt: DateTime,
    @field:SerializedName("starts_at") val startsAt: DateTime,
    @field:SerializedName("sku_id") val skuId: String,
    @field:SerializedName("payment_system_psid") val paymentSystemId: Int,
    @field:SerializedName("cancel_reason") val cancelReason: String,
    @field:SerializedName("is_auto_renewing") val isAutoRenewing: Boolean,
    @field:SerializedName("is_in_trial") val isInTrial: Boolean,
    @field:SerializedName("is_in_seekr_trial") val isInSeekrTrial: Boolean,
    @field:SerializedName("is_in_introductory") val isInIntroductory: Boolean
) {
    /**
     * True when either trial flag is set; it is computed on each read and has no backing field, so
     * it is never serialized.
     */
    val isInAnyTrial: Boolean get() = isInTrial || isInSeekrTrial
}
