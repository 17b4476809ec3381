package com.fensalix.waterapp.data.db.entity

import android.content.Context
import app.core.TagColor
import com.fensalix.waterapp.R
import org.joda.time.DateTime

/**
 * A tag record; the id and server id may be null, and the name is never null.
 */
interface ITag {
    /** Unknown color ids fall back to the default color. */
    val tagColor: TagColor
        get() = TagColor.VALUES.firstOrNull { it.id == colorId } ?: TagColor.DEFAULT

    var id: Long?
    var serverId: Long?
    var name: String
    var colorId: Long
    var isDeleted: Boolean
    var modifiedTime: DateTime
    var syncTime: DateTime

    companion object {
        const val UNSET_TAG_ID = 0L
        const val DEFAULT_TAG_NAME_PERSONAL = "Personal"
        const val DEFAULT_TAG_NAME_WORK = "Work"

        fun getUnsetTag(context: Context): Tag =
            Tag(TagEntity(UNSET_TAG_ID, 0L, context.getString(R.string.tag_unset), TagColor.DEFAULT.id))

        fun createPersonalTag(context: Context): Tag =
            Tag(TagEntity(serverId = -1L, name = DEFAULT_TAG_NAME_PERSONAL, colorId = TagColor.PERSONAL.id))

        fun createWorkTag(context: Context): Tag =
            Tag(TagEntity(serverId = -2L, name = DEFAULT_TAG_NAME_WORK, colorId = TagColor.WORK.id))
    }
}
