package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as Json

/**
 * Only the two passwords carry annotated keys; email keeps its Kotlin name.
 */
data class ChangePasswordBodyRestModel(
    val email: String,
    @Json("old_password")
    val oldPassword: String,
    @Json("new_password")
    val newPassword: String
)
