/*
 * Holds an email with old and new passwords for Gson; only the two passwords are renamed to
 * snake_case keys.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordBodyRestModel(
    val email: String,
    @SerializedName("old_password")
    val oldPassword: String,
    @SerializedName("new_password")
    val newPassword: String
)
