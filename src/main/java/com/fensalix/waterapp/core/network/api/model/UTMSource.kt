/*
 * Pairs a source id with a text value that defaults to empty.
 */
package com.fensalix.waterapp.core.network.api.model

data class UTMSource(
    val id: String,
    val text: String = ""
)
