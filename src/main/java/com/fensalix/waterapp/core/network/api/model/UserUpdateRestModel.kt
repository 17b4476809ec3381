/*
 * Carries a user's name, optional avatar and required locale for updating.
 */
package com.fensalix.waterapp.core.network.api.model

data class UserUpdateRestModel(
  val name: String,
  val avatar: String?,
  val locale: String,
)
