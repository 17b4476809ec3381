/*
 * Gson reads the secret_reward_type key into this field, which stays a plain string rather than an
 * enum.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class SecretRewardTypeRestModel(
    @SerializedName("secret_reward_type")
    val secretRewardType: String
)
