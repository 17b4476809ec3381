/*
 * Pairs an email with a password, both plain strings, for a login body.
 */
package com.fensalix.waterapp.api.model

data class LoginBodyRestModel(val email: String, val password: String)
