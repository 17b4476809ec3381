/*
 * Pairs a deletion survey with a password that may be null.
 */
package com.fensalix.waterapp.core.network.api.model

data class UserDeleteRestModel(
    val survey: UserDeleteSurveyRestModel,
    val password: String?
)
