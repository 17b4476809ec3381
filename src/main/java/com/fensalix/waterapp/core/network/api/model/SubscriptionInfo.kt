/*
 * Premium status of an account; the lifetime start date and the nested subscription are nullable,
 * so callers must handle their absence.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class SubscriptionInfo(
    @field:SerializedName("premium_state") val premiumState: PremiumState,
    @field:SerializedName("is_seekr_trial_available") val isSeekrTrialAvailable: Boolean,
    @field:SerializedName("lifetime_premium_since") val lifetimePremiumSince: DateTime?,
    @field:SerializedName("subscription") val subscription: Subscription?
) {
    /**
     * Gson maps the JSON strings lifetime, subscription and free to these constants.
     */
    enum class PremiumState {
        @SerializedName("lifetime") Lifetime,
        @SerializedName("subscription") Subscription,
        @SerializedName("free") Free;
    }
}
