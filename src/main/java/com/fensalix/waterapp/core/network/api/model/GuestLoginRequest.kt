/*
 * Holds a single token string as an immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class GuestLoginRequest(
    val token: String
)
