/*
 * Holds one task as a data class implementing ITask, with Gson serialized names on its fields so
 * it can be exchanged as JSON while the transient fields stay local. Two nested converters turn
 * the location trigger state into a string and the repeating pattern into an int, and back again.
 */
package com.fensalix.waterapp.data.db.entity

import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.util.UUID

/**
 * Local-only fields are marked transient, which Gson skips by default, so the JSON key id fills
 * serverId rather than id. Defaults are computed for each construction: every new entity gets a
 * fresh random seriesId, createdAt and modifiedTime set to the current moment, and syncTime at
 * epoch zero.
 */
data class TaskEntity(
    @Transient
    override var id: Long = 0,

    @field:SerializedName("id")
    override var serverId: Long? = null,

    @field:SerializedName("title")
    override var title: String,

    @field:SerializedName("importance")
    override var importance: Int = 1,

    @field:SerializedName("memo")
    override var memo: String = "",

    @Transient
    override var tagId: Long = 0,

    @field:SerializedName("task_due_at")
    override var dueAt: DateTime? = null,

    @Transient
    override var snoozeTo: DateTime? = null,

    @field:SerializedName("repeating_pattern")
    override var repeatingPattern: TaskRepeatingPattern = TaskRepeatingPattern.disabledPattern,

    @field:SerializedName("ignore_expired")
    override var ignoreExpired: Boolean = false,

    @field:SerializedName("location_trigger_state")
    override var locationTriggerState: ITask.LocationTriggerState = ITask.LocationTriggerState.Disabled,

    @field:SerializedName("location_trigger_radius")
    override var locationTriggerRadius: Int? = null,

    @field:SerializedName("location_trigger_latitude")
    override var locationTriggerLatitude: Double? = null,

    @field:SerializedName("location_trigger_longitude")
    override var locationTriggerLongitude: Double? = null,

    @field:SerializedName("series_id")
    override var seriesId: String = UUID.randomUUID().toString(),

    @field:SerializedName("sequence_num")
    override var sequenceNum: Int = 1,

    @field:SerializedName("is_remind_enabled")
    override var isRemindEnabled: Boolean = false,

    @field:SerializedName("is_restored")
    override var isRestored: Boolean = false,

    @field:SerializedName("task_created_at")
    override val createdAt: DateTime = DateTime(),

    @field:SerializedName("task_done_at")
    override var doneAt: DateTime? = null,

    @field:SerializedName("done_date")
    override var doneDate: Int? = null,

    @field:SerializedName("modified_time")
    override var modifiedTime: DateTime = DateTime(),

    @field:SerializedName("is_deleted")
    override var isDeleted: Boolean = false,

    @Transient
    override var syncTime: DateTime = DateTime(0L)

) : ITask {
    // This is declared in the body rather than the constructor, so it is left out of equals,
    // hashCode, copy and toString, and copy resets it to null.
    @field:SerializedName("tag_id")
    var tagServerId: Long? = null

    class LocationTriggerStateTypeConverter {
        fun toLocationTriggerState(value: String): ITask.LocationTriggerState {
            // Matches the stored string against each state's value. Any string matching none of
            // the three throws IllegalArgumentException instead of falling back to Disabled.
            return when (value) {
                ITask.LocationTriggerState.Disabled.value -> ITask.LocationTriggerState.Disabled
                ITask.LocationTriggerState.OnEnter.value -> ITask.LocationTriggerState.OnEnter
                ITask.LocationTriggerState.OnLeave.value -> ITask.LocationTriggerState.OnLeave
                else -> throw IllegalArgumentException("Location trigger state value: $value can not be recognized.")
            }
        }

        fun toString(state: ITask.LocationTriggerState): String {
            return state.value
        }
    }

    class RepeatingPatternTypeConverter {
        /**
         * The int comes from TaskRepeatingPattern.encode and is turned back by decode, so the two
         * must stay inverse for stored patterns to round-trip.
         */
        fun toInt(repeatingPattern: TaskRepeatingPattern): Int {
            return repeatingPattern.encode()
        }

        fun toRepeatingPattern(i: Int): TaskRepeatingPattern {
            return TaskRepeatingPattern.Companion.decode(i)
        }
    }
}
