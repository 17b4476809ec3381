/*
 * Nests the locale string one level down, under the guest field.
 */
package com.fensalix.waterapp.core.network.api.model

data class GuestCreateRequest(
    val guest: Body
) {
    data class Body(val locale: String)
}
