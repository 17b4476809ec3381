/*
 * Bundles an authentication token, SKU id, receipt data and integer payment-system id.
 */
package com.fensalix.waterapp.feature.premium.api.model

import o.p95

data class ReceiptBody(
        @p95("authenticate_token") val authenticateToken: String,
        @p95("sku_id") val skuId: String,
        @p95("receipt_data") val receiptData: String,
        @p95("payment_system_id") val paymentSystemId: Int
)
