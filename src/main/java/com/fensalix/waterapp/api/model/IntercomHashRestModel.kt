/*
 * Carries one hash string as a single-field data class for the API layer.
 */
package com.fensalix.waterapp.api.model

data class IntercomHashRestModel(val hash: String)
