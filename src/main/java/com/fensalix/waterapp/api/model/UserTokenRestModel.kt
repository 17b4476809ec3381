package com.fensalix.waterapp.api.model

// POJO class for rest api
data class UserTokenRestModel (
  val token: String,
  val id: Long
)
