/*
 * An achievement's id and its progress, from uncompleted through completed to rewarded.
 */
package com.fensalix.waterapp.feature.achievement

data class Achievement(
  val id: Long,
  val state: State
) {
  enum class State {
    Uncompleted,
    Completed,
    Rewarded
  }
}
