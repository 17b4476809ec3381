/*
 * Holds a single hash string as an immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class IntercomHashRestModel(
    val hash: String
)
