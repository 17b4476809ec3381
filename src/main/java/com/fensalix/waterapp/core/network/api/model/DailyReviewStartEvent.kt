/*
 * Request body with one non-null integer date, serialized under its property name.
 */
package com.fensalix.waterapp.core.network.api.model

data class DailyReviewStartEvent(
  val date: Int
)
