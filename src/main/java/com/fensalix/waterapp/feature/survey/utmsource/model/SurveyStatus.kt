/*
 * Declares three survey states; unlike the other SurveyStatus, it has no no-network state.
 */
package com.fensalix.waterapp.feature.survey.utmsource.model

enum class SurveyStatus {
    UnSubmitted,
    Submitting,
    Submitted
}
