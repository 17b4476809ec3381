/*
 * Survey answer body; the payload is typed Any, so any object fits.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @field:SerializedName("payload") val payload: Any
)
