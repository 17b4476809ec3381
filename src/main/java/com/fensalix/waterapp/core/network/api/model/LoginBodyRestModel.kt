/*
 * Pairs an email with a password as one immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class LoginBodyRestModel(
    val email: String,
    val password: String
)
