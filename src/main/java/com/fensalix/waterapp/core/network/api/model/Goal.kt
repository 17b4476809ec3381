/*
 * Goal linked to an achievement by two ids, with a title, an integer target and a judge type read
 * from snake_case JSON.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class Goal(
  @SerializedName("achievement_id") val achievementId: Long,
  @SerializedName("achievement_aid") val achievementAid: Long,
  val gid: Long,
  val title: String,
  val target: Int,
  @SerializedName("judge_type") val judgeType: State
) {
  /**
   * SerializedName makes Gson read judge_type values on_demand, in_place and on_client into these
   * constants.
   */
  enum class State {
    @SerializedName("on_demand")
    OnDemand,
    @SerializedName("in_place")
    InPlace,
    @SerializedName("on_client")
    OnClient
  }
}
