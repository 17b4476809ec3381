package com.fensalix.waterapp.core.network.api.model

import entity.TagEntity
import com.google.gson.annotations.SerializedName as p95
import org.joda.time.DateTime

/**
 * One page of tag sync results; hasMore tells whether another page follows.
 */
data class TagsRestModel(
    @field:p95("tags")
    override val entities: List<TagEntity>,
    @field:p95("last_updated_at")
    override val lastUpdatedAt: DateTime,
    @field:p95("has_more")
    override val hasMore: Boolean
) : SyncRestModel<TagEntity>
