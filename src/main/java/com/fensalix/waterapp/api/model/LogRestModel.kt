/*
 * Carries one log text string as a single-field data class for the API layer.
 */
package com.fensalix.waterapp.api.model

data class LogRestModel(val log: String)
