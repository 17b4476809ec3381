/*
 * Holds one task in two forms: a Gson payload for the server, and a Parcelable passed between
 * Android components. Gson skips the fields marked transient (local id, tagId, snoozeTo, syncTime,
 * reorder tokens), and it uses the SerializedName keys for the others. writeToParcel and CREATOR
 * must handle the same fields in the same order. Each nullable Long or Int goes into the parcel as
 * a 1/0 flag followed by its value.
 */
package com.fensalix.waterapp.core.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fensalix.waterapp.core.network.api.model.ReorderableOrder
import common.SyncableTask
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import kotlin.jvm.Transient

data class TaskEntity(
    @Transient override var id: Long,
    @SerializedName("id") override var serverId: Long?,
    @SerializedName("title") var title: String,
    @SerializedName("memo") var memo: String,
    @Transient var tagId: Long?,
    @SerializedName("task_due_at") var dueAt: DateTime?,
    @Transient var snoozeTo: DateTime?,
    @SerializedName("repeating_pattern") var repeatingPattern: Int,
    @SerializedName("ignore_expired") var ignoreExpired: Boolean,
    @SerializedName("series_id") var seriesId: String,
    @SerializedName("sequence_num") var sequenceNum: Int,
    @SerializedName("repeating_rule_modified_at") val repeatingRuleModifiedAt: DateTime?,
    @SerializedName("is_remind_enabled") var isRemindEnabled: Boolean,
    @SerializedName("is_restored") var isRestored: Boolean,
    @SerializedName("task_created_at") val createdAt: DateTime,
    @SerializedName("task_done_at") var doneAt: DateTime?,
    @SerializedName("done_date") var doneDate: Int?,
    @SerializedName("modified_time") override var modifiedTime: DateTime,
    @SerializedName("is_deleted") override var isDeleted: Boolean,
    @Transient override var syncTime: DateTime,
    @Transient var reorderTokenForTag: String?,
    @Transient var reorderTokenForDate: String?
) : Parcelable, SyncableTask {
    /**
     * Declared in the body, not the constructor, so it is left out of the parcel, equals, toString
     * and copy. It holds the server's tag_id, while the local tagId is kept out of JSON.
     */
    @SerializedName("tag_id")
    var serverTagId: Long? = null

    /**
     * Also a body property, so the parcel drops it and a parcelled copy comes back with null here.
     */
    @SerializedName("reorderable_orders")
    var reorderableOrders: List<ReorderableOrder>? = null

    @SerializedName("importance")
    @Keep
    private val importance = 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is a contract with createFromParcel below. Inserting, removing or reordering a
     * write without doing the same there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // Null flag encoding: a serverId of null writes only 0, while 42 writes 1 and then 42. The
        // reader checks the flag before reading the long.
        serverId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(title)
        out.writeString(memo)
        tagId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        // DateTime values go through Java serialization, which also encodes null, so no flag is
        // needed for dueAt or snoozeTo.
        out.writeSerializable(dueAt)
        out.writeSerializable(snoozeTo)
        out.writeInt(repeatingPattern)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        out.writeInt(if (ignoreExpired) 1 else 0)
        out.writeString(seriesId)
        out.writeInt(sequenceNum)
        out.writeSerializable(repeatingRuleModifiedAt)
        out.writeInt(if (isRemindEnabled) 1 else 0)
        out.writeInt(if (isRestored) 1 else 0)
        out.writeSerializable(createdAt)
        out.writeSerializable(doneAt)
        doneDate?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeSerializable(modifiedTime)
        out.writeInt(if (isDeleted) 1 else 0)
        out.writeSerializable(syncTime)
        // writeString accepts null, so the nullable reorder tokens need no flag either.
        out.writeString(reorderTokenForTag)
        out.writeString(reorderTokenForDate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskEntity> {
            // Reads mirror the writes one for one. The !! on title, memo and seriesId, and the
            // non-null casts for createdAt, modifiedTime and syncTime, throw if the parcel holds
            // null where the writer wrote a non-null value.
            override fun createFromParcel(parcel: Parcel): TaskEntity {
                return TaskEntity(
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as DateTime?,
                    parcel.readSerializable() as DateTime?,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readSerializable() as DateTime?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as DateTime,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as DateTime,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TaskEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares exactly the 22 constructor properties. Two tasks that differ only in serverTagId or
     * reorderableOrders therefore count as equal, which matches the data-class hashCode built from
     * the same properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskEntity) return false
        return id == other.id &&
            serverId == other.serverId &&
            title == other.title &&
            memo == other.memo &&
            tagId == other.tagId &&
            dueAt == other.dueAt &&
            snoozeTo == other.snoozeTo &&
            repeatingPattern == other.repeatingPattern &&
            ignoreExpired == other.ignoreExpired &&
            seriesId == other.seriesId &&
            sequenceNum == other.sequenceNum &&
            repeatingRuleModifiedAt == other.repeatingRuleModifiedAt &&
            isRemindEnabled == other.isRemindEnabled &&
            isRestored == other.isRestored &&
            createdAt == other.createdAt &&
            doneAt == other.doneAt &&
            doneDate == other.doneDate &&
            modifiedTime == other.modifiedTime &&
            this.isDeleted == other.isDeleted &&
            syncTime == other.syncTime &&
            reorderTokenForTag == other.reorderTokenForTag &&
            reorderTokenForDate == other.reorderTokenForDate
    }

    /**
     * Lists the constructor properties only, so the server tag id and the reorderable orders never
     * appear in logs.
     */
    override fun toString(): String {
        return "TaskEntity(id=$id, serverId=$serverId, title=$title, memo=$memo, tagId=$tagId, dueAt=$dueAt, snoozeTo=$snoozeTo, repeatingPattern=$repeatingPattern, ignoreExpired=$ignoreExpired, seriesId=$seriesId, sequenceNum=$sequenceNum, repeatingRuleModifiedAt=$repeatingRuleModifiedAt, isRemindEnabled=$isRemindEnabled, isRestored=$isRestored, createdAt=$createdAt, doneAt=$doneAt, doneDate=$doneDate, modifiedTime=$modifiedTime, isDeleted=$isDeleted, syncTime=$syncTime, reorderTokenForTag=$reorderTokenForTag, reorderTokenForDate=$reorderTokenForDate)"
    }
}
