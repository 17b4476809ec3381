/*
 * Wraps one TaskEntity under the JSON key task.
 */
package com.fensalix.waterapp.api.model

import com.fensalix.waterapp.data.db.entity.TaskEntity

data class TaskRestModel (
    val task: TaskEntity
)
