/*
 * Carries only a password, serialized under the key password.
 */
package com.fensalix.waterapp.core.network.api.model

data class ClearHistoryBodyRestModel(
    val password: String
)
