/*
 * Lists the rescheduling choices as plain constants with no attached data.
 */
package com.fensalix.waterapp.feature.dailyreview

enum class RescheduleOption {
  Next,
  NextWeek,
  Custom,
  NoDueDate,
  SkipOnce,
  SkipAll,
}
