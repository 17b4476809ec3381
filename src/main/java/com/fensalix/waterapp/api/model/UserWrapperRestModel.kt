package com.fensalix.waterapp.api.model

// POJO class for rest api
data class UserWrapperRestModel (
  val user: UserCreateRestModel
)
