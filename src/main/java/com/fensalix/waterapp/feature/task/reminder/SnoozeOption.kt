/*
 * Five snooze choices; @Keep stops code shrinking from removing them.
 */
package com.fensalix.waterapp.feature.task.reminder

import androidx.annotation.Keep

@Keep
enum class SnoozeOption {
  Complete,
  After20Mins,
  After1Hour,
  After3Hours,
  UntilTomorrow,
}
