/*
 * Holds a tag both as a local row and in its JSON form: Gson maps serverId to the JSON "id" key,
 * while the local id and syncTime are @Transient and so are left out of JSON. Equality, hashing
 * and toString are written by hand over all seven properties.
 */
package com.fensalix.waterapp.data.db.entity

import com.google.gson.annotations.SerializedName
import app.core.TagColor
import org.joda.time.DateTime

/**
 * A tag instance implementing [ITag] for storing database information.
 */
data class TagEntity(
    @Transient
    override var id: Long? = null,

    @field:SerializedName("id")
    override var serverId: Long? = null,

    @field:SerializedName("name")
    override var name: String,

    @field:SerializedName("color_id")
    override var colorId: Long = TagColor.DEFAULT.id,

    @field:SerializedName("is_deleted")
    override var isDeleted: Boolean = false,

    @field:SerializedName("modified_time")
    override var modifiedTime: DateTime = DateTime.now(),

    @Transient
    override var syncTime: DateTime = DateTime(0L)
) : ITag {

    /**
     * Compares every property, including the local id and syncTime, so two tags with identical
     * server fields but different local ids are unequal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is TagEntity
                && id == other.id
                && serverId == other.serverId
                && name == other.name
                && colorId == other.colorId
                && isDeleted == other.isDeleted
                && modifiedTime == other.modifiedTime
                && syncTime == other.syncTime -> true
        else -> false
    }

    override fun hashCode(): Int {
        // On a nullable Long, hashCode() returns 0 for null, so an unsaved tag still hashes;
        // serverId works the same way.
        var result = id.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + colorId.hashCode()
        // Each property checked in equals is folded in here, so equal tags always give equal
        // hashes.
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + modifiedTime.hashCode()
        result = 31 * result + syncTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagEntity(id=$id, serverId=$serverId, name=$name, colorId=$colorId, isDeleted=$isDeleted, modifiedTime=$modifiedTime, syncTime=$syncTime)"
    }

}
