/*
 * Preset repeat choices offered when editing a task, plus a Custom option.
 */
package com.fensalix.waterapp.feature.task.edit

enum class DefinedRepeatingPattern {
  NoRepeat,
  Everyday,
  EveryWorkDay,
  EveryWeek,
  EveryMonth,
  Custom
}
