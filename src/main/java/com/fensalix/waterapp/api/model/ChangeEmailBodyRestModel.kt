/*
 * Pairs an email address with a password in one plain data holder.
 */
package com.fensalix.waterapp.api.model

data class ChangeEmailBodyRestModel(
    val email: String,
    val password: String
)
