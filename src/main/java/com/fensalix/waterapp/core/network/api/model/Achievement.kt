package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName as p95

data class Achievement(
    val aid: Long,
    val title: String,
    val state: State,
    @p95("should_auto_claim")
    val shouldAutoClaim: Boolean) {

    /**
     * Every constant carries a lowercase p95 string that differs from its Kotlin name.
     */
    enum class State {
        @p95("enabled")
        Enabled,
        @p95("disabled")
        Disabled,
        @p95("hidden")
        Hidden,
        @p95("expired")
        Expired,
        @p95("hidden_until_claimed")
        HiddenUntilClaimed;
    }

}
