/*
 * Carries a token string and a numeric user id together.
 */
package com.fensalix.waterapp.core.network.api.model

data class UserTokenRestModel(
  val token: String,
  val id: Long,
)
