/*
 * Holds a user id, a reorderable item named by a free-form type string and a Long id, and a scope
 * kind with its scope value and a value, both kept as strings. Gson maps the snake_case JSON keys
 * onto these fields.
 */
package com.fensalix.waterapp.core.network.api.model

import com.google.gson.annotations.SerializedName

data class ReorderableOrder(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("reorderable_type")
    val reorderableType: String,
    @SerializedName("reorderable_id")
    val reorderableId: Long,
    @SerializedName("scope_type")
    val scopeType: ScopeType,
    @SerializedName("scope_value")
    val scopeValue: String,
    @SerializedName("value")
    val value: String
) {
  /**
   * Gson matches only the exact strings general, tag and due_date to these three constants.
   */
  enum class ScopeType {
    @SerializedName("general")
    General,
    @SerializedName("tag")
    Tag,
    @SerializedName("due_date")
    DueDate
  }
}
