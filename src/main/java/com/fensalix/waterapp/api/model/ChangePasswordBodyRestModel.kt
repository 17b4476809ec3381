/*
 * Carries an email with the old and new passwords; Gson reads and writes those two under the
 * snake_case keys old_password and new_password.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordBodyRestModel(
    val email: String,
    @SerializedName("old_password") val oldPassword: String,
    @SerializedName("new_password") val newPassword: String
)
