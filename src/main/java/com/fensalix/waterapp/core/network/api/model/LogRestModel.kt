/*
 * Wraps one log string in an immutable value.
 */
package com.fensalix.waterapp.core.network.api.model

data class LogRestModel(val log: String)
