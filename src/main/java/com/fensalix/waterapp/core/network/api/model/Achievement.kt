package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class Achievement(
    val aid: Long,
    val title: String,
    val state: State,
    @SerializedName("should_auto_claim")
    val shouldAutoClaim: Boolean) {

    /**
     * Every constant carries a lowercase SerializedName string that differs from its Kotlin name.
     */
    enum class State {
        @SerializedName("enabled")
        Enabled,
        @SerializedName("disabled")
        Disabled,
        @SerializedName("hidden")
        Hidden,
        @SerializedName("expired")
        Expired,
        @SerializedName("hidden_until_claimed")
        HiddenUntilClaimed;
    }

}
