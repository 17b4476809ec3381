/*
 * Holds a user's profile as sent by the REST API, including water and coin balances, energy and
 * island counts, and creation and policy-approval times.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class UserRestModel(
  val id: Long,
  val name: String,
  val email: String,
  val avatar: String?,
  val locale: String?,
  @SerializedName("water_amount")
  val waterAmount: Int,
  @SerializedName("coin_amount")
  val coinAmount: Int,
  @SerializedName("created_at")
  val createdAt: DateTime,
  @SerializedName("policy_approved_at")
  val policyApprovedAt: DateTime?,
  @SerializedName("max_charity_energy")
  val maxCharityEnergy: Int,
  @SerializedName("freemium_island_count")
  val freemiumIslandCount: Int
)
