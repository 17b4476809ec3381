/*
 * Gathers sign-up input; birthday, age_screen_code, avatar and locale may be null, and the
 * password travels with its confirmation.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class UserCreateRestModel (
    val name: String,
    val email: String,
    val birthday: String?,
    @field:SerializedName("age_screen_code") val ageScreenCode: String?,
    val password: String,
    @field:SerializedName("password_confirmation") val passwordConfirmation: String,
    val avatar: String?,
    val locale: String?
)
