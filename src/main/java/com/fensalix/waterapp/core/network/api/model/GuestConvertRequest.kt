/*
 * Bundles an email, a name and a password into one immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class GuestConvertRequest(
    val email: String,
    val name: String,
    val password: String
)
