/*
 * Wraps a list of UTMSource entries in a single sources field.
 */
package com.fensalix.waterapp.core.network.api.model

data class UTMSourceRestModel(
    val sources: List<UTMSource>
)
