/*
 * Adapts a TagEntity to ITag by forwarding every property read and write to the wrapped entity, so
 * changes made through a Tag land on the entity itself.
 */
package com.fensalix.waterapp.data.db.entity

import app.core.TagColor
import org.joda.time.DateTime

/**
 * As a data class, equality and hashCode depend only on the wrapped entity.
 */
data class Tag(val entity: TagEntity): ITag {
    override var id: Long?
        get() = entity.id
        set(newValue) {entity.id = newValue}

    override var name: String
        get() = entity.name
        set(newValue) {entity.name = newValue}

    override var colorId: Long
        get() = entity.colorId
        set(newValue) {entity.colorId = newValue}

    override var serverId: Long?
        get() = entity.serverId
        set(newValue) {entity.serverId = newValue}

    override var modifiedTime: DateTime
        get() = entity.modifiedTime
        set(newValue) {entity.modifiedTime = newValue}

    override var isDeleted: Boolean
        get() = entity.isDeleted
        set(newValue) {entity.isDeleted = newValue}

    override var syncTime: DateTime
        get() = entity.syncTime
        set(newValue) {entity.syncTime = newValue}

    /**
     * Read-only here, taken straight from the entity.
     */
    override val tagColor: TagColor
        get() = entity.tagColor

}
