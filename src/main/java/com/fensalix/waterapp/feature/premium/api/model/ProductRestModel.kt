/*
 * Holds one product record: Joda creation and update timestamps, two integer ids, SKU id, type
 * string and float price.
 */
package com.fensalix.waterapp.feature.premium.api.model

import o.p95
import org.joda.time.DateTime

/**
 * Only maxReceiptCount is nullable; every other field is non-null.
 */
data class ProductRestModel(
        @p95("created_at") val createdAt: DateTime, @p95("updated_at") val updatedAt: DateTime,
        @p95("project_pid") val projectPid: Int,
        @p95("pdid") val pdid: Int,
        @p95("sku_id") val skuId: String,
        @p95("product_type") val productType: String,
        @p95("price") val price: Float,
        @p95("max_receipt_count") val maxReceiptCount: Int?
)
