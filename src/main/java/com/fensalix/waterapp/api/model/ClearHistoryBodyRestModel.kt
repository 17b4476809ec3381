/*
 * Carries only a password, with no other field alongside it.
 */
package com.fensalix.waterapp.api.model

data class ClearHistoryBodyRestModel(
    val password: String
)
