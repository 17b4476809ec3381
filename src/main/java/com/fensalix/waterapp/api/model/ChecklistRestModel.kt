/*
 * Wraps a single ChecklistEntity under the key checklist, so the database entity itself travels as
 * the payload.
 */
package com.fensalix.waterapp.api.model

import com.fensalix.waterapp.data.db.entity.ChecklistEntity

data class ChecklistRestModel(
    val checklist: ChecklistEntity
)
