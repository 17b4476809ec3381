/*
 * Wraps one reward type string, mapped by Gson from the JSON name secret_reward_type.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName

data class SecretRewardTypeRestModel(@field:SerializedName("secret_reward_type") val secretRewardType: String)
