/*
 * Holds a task list, a has_more flag and a last-updated time, with each mapped from its snake_case
 * JSON key onto SyncRestModel's properties.
 */
package com.fensalix.waterapp.core.network.api.model

import com.fensalix.waterapp.core.data.db.entity.TaskEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class TasksRestModel(
    @field:SerializedName("tasks")
    override val entities: List<TaskEntity>,
    @field:SerializedName("has_more")
    override val hasMore: Boolean,
    @field:SerializedName("last_updated_at")
    override val lastUpdatedAt: DateTime
) : SyncRestModel<TaskEntity>
