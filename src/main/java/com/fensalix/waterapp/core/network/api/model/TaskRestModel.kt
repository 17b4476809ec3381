/*
 * Wraps a single TaskEntity in an object whose only field is task.
 */
package com.fensalix.waterapp.core.network.api.model

import com.fensalix.waterapp.core.data.db.entity.TaskEntity

data class TaskRestModel(
    val task: TaskEntity
)
