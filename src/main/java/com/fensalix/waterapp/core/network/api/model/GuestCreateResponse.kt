/*
 * Carries a token string together with a numeric Long id.
 */
package com.fensalix.waterapp.core.network.api.model

data class GuestCreateResponse(
    val token: String,
    val id: Long
)
