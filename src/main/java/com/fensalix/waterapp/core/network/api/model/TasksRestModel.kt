package com.fensalix.waterapp.core.network.api.model

import com.fensalix.waterapp.core.data.db.entity.TaskEntity
import com.google.gson.annotations.SerializedName as p95
import org.joda.time.DateTime

/**
 * Same shape as TagsRestModel, but hasMore comes before lastUpdatedAt, so positional construction
 * must follow this order.
 */
data class TasksRestModel(
    @field:p95("tasks")
    override val entities: List<TaskEntity>,
    @field:p95("has_more")
    override val hasMore: Boolean,
    @field:p95("last_updated_at")
    override val lastUpdatedAt: DateTime
) : SyncRestModel<TaskEntity>
