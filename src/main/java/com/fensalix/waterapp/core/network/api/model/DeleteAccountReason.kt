/*
 * Pairs a numeric reason id with its text, which defaults to empty when built in Kotlin without
 * it.
 */
package com.fensalix.waterapp.core.network.api.model

data class DeleteAccountReason(
    val id: Long,
    val text: String = ""
)
