/*
 * Holds an NPS score and optional reason; @Keep stops shrinker renaming.
 */
package com.fensalix.waterapp.feature.survey.nps

import androidx.annotation.Keep

@Keep
data class NpsSurvey(
    val score: Int,
    val reason: String?,
)
