/*
 * Pairs a list of ChecklistEntity objects with a Joda DateTime carried under the JSON key
 * last_updated_at.
 */
package com.fensalix.waterapp.api.model

import com.google.gson.annotations.SerializedName
import com.fensalix.waterapp.data.db.entity.ChecklistEntity
import org.joda.time.DateTime

data class ChecklistsRestModel(
    @SerializedName("last_updated_at") val lastUpdatedAt: DateTime,
    val checklists: List<ChecklistEntity>
)
