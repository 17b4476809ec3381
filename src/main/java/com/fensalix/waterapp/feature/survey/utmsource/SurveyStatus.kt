/*
 * Declares four survey states: unsubmitted, submitting, no network and submitted.
 */
package com.fensalix.waterapp.feature.survey.utmsource

enum class SurveyStatus {
    UnSubmitted,
    Submitting,
    NoNetwork,
    Submitted
}
