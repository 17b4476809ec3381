/*
 * Holds a tag list, a last-updated time and a has_more flag, mapped from snake_case JSON keys onto
 * SyncRestModel's properties.
 */
package com.fensalix.waterapp.core.network.api.model

import entity.TagEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class TagsRestModel(
    @field:SerializedName("tags")
    override val entities: List<TagEntity>,
    @field:SerializedName("last_updated_at")
    override val lastUpdatedAt: DateTime,
    @field:SerializedName("has_more")
    override val hasMore: Boolean
) : SyncRestModel<TagEntity>
