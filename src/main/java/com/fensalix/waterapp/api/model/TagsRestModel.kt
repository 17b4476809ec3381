/*
 * Carries a list of TagEntity objects together with a Joda DateTime, which Gson maps from the JSON
 * name last_updated_at.
 */
package com.fensalix.waterapp.api.model

import com.fensalix.waterapp.data.db.entity.TagEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class TagsRestModel(
    val tags: List<TagEntity>,
    @field:SerializedName("last_updated_at")
    val lastUpdatedAt: DateTime
)
