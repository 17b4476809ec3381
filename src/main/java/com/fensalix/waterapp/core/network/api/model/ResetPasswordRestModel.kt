/*
 * Groups an email, a token and a password into one immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class ResetPasswordRestModel(
    val email: String,
    val token: String,
    val password: String
)
