/*
 * Wraps a single email string, serialized under the key email by default naming.
 */
package com.fensalix.waterapp.core.network.api.model

data class EmailRestModel(
    val email: String
)
