/*
 * Marks whether a daily review event records its start or its completion.
 */
package com.fensalix.waterapp.domain

enum class DailyReviewEventType {
  STARTED,
  COMPLETED
}
