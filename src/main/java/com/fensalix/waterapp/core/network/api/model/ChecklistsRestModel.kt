/*
 * Implements SyncRestModel for b40 by mapping the checklists, last_updated_at and has_more keys
 * onto its entities, lastUpdatedAt and hasMore overrides.
 */
package com.fensalix.waterapp.core.network.api.model

import o.b40
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class ChecklistsRestModel(
    @SerializedName("checklists")
    override val entities: List<b40>,
    @SerializedName("last_updated_at")
    override val lastUpdatedAt: DateTime,
    @SerializedName("has_more")
    override val hasMore: Boolean
) : SyncRestModel<b40>
