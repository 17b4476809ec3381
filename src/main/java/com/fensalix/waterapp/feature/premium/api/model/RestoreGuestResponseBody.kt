/*
 * Holds a single non-null login token under the login_token key.
 */
package com.fensalix.waterapp.feature.premium.api.model

import o.p95

data class RestoreGuestResponseBody(
        @p95("login_token") val loginToken: String
)
