package com.fensalix.waterapp.api.model

// POJO class for rest api
data class UserUpdateRestModel (
  val name: String,
  val avatar: String?,
  val locale: String
)
