/*
 * Builds a request body that nests the account-creation fields under user.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class UserCreateRestModel(
    val user: Body
) {

    /**
     * Avatar and locale may be null, and the confirmation is sent under the password_confirmation
     * key.
     */
    data class Body(
        val name: String,
        val email: String,
        val password: String,
        @field:SerializedName("password_confirmation")
        val passwordConfirmation: String,
        val avatar: String?,
        val locale: String?
    )
}
