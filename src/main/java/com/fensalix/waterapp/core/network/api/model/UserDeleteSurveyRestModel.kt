/*
 * Holds the list of DeleteAccountReason values that make up the deletion survey.
 */
package com.fensalix.waterapp.core.network.api.model

data class UserDeleteSurveyRestModel(
    val reasons: List<DeleteAccountReason>
)
