/*
 * Pairs a receipt token with a boolean force-deliver flag.
 */
package com.fensalix.waterapp.feature.premium.api.model

import o.p95

data class ClaimRestModel(
        @p95("force_deliver") val forceDeliver: Boolean,
        @p95("receipt_token") val receiptToken: String
)
