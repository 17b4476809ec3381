/*
 * Pairs receipt data with its SKU id, without any authentication token.
 */
package com.fensalix.waterapp.feature.premium.api.model

import o.p95

data class RestoreGuestBody(
        @p95("receipt_data") val receiptData: String,
        @p95("sku_id") val skuId: String
)
