/*
 * Pairs a new email with a password, both as non-null plain strings.
 */
package com.fensalix.waterapp.core.network.api.model

data class ChangeEmailBodyRestModel(val email: String, val password: String)
