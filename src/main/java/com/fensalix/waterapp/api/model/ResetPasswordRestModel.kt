/*
 * Bundles email, token and password strings together for a password reset exchange.
 */
package com.fensalix.waterapp.api.model

data class ResetPasswordRestModel(val email: String, val token: String, val password: String)
