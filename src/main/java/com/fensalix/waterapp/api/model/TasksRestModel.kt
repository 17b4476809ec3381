/*
 * Carries a task list plus a last_updated_at timestamp, held as a Joda DateTime.
 */
package com.fensalix.waterapp.api.model

import com.fensalix.waterapp.data.db.entity.TaskEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class TasksRestModel (
    val tasks: List<TaskEntity>,
    @field:SerializedName("last_updated_at") val lastUpdatedAt: DateTime
)
