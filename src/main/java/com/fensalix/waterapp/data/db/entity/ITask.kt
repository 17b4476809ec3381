/*
 * Holds a task's stored fields and the rules for editing them in groups: due date, reminder and
 * repeat settings move together through DateValues, and location trigger settings through
 * LocationReminderValues. updateDateValues turns reminders and repeating off when no due date is
 * given, and drops the snooze time when the due date changes. updateDueDateToIgnoreExpired steps
 * the due date forward with the task's repeating pattern until it is no longer before today.
 * Derived flags such as isDone, isAvailable and isSnoozeEnabled are recomputed from the stored
 * fields on each read.
 */
package com.fensalix.waterapp.data.db.entity

import com.google.gson.annotations.SerializedName
import app.core.ReminderLocation
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import org.joda.time.DateTime
import org.joda.time.LocalDate

interface ITask {
    companion object {
        const val MAX_LENGTH_OF_TITLE = 250

        const val LEAST_IMPORTANT_LEVEL = 1
        const val MOST_IMPORTANT_LEVEL = 3

        const val DEFAULT_IMPORTANCE = LEAST_IMPORTANT_LEVEL

        val IMPORTANCE_LEVEL_RANGE = (LEAST_IMPORTANT_LEVEL..MOST_IMPORTANT_LEVEL)
    }

    /// 任務的雲端 id
    var serverId: Long?

    /// 任務的id
    var id: Long

    var title: String

    var memo: String

    var doneAt: DateTime?

    var modifiedTime: DateTime

    val createdAt: DateTime

    val isDueDateSet: Boolean
        get() = dueAt != null

    /// 任務的到期時間
    var dueAt: DateTime?

    /// 是否提醒
    var isRemindEnabled: Boolean

    var ignoreExpired: Boolean

    var sequenceNum: Int

    /// 重複模式
    var repeatingPattern: TaskRepeatingPattern

    /// 設定稍後提醒的時間
    var snoozeTo: DateTime?
    val isSnoozeEnabled: Boolean
        get() {
            // Elvis binds tighter than &&, so this is true only when the task is not done,
            // reminders are on and snoozeTo lies in the future; a null snoozeTo gives false.
            return !isDone && isRemindEnabled && snoozeTo?.isAfterNow() ?: false
        }

    var importance: Int

    var locationTriggerState: LocationTriggerState

    var locationTriggerLatitude: Double?

    var locationTriggerLongitude: Double?

    var locationTriggerRadius: Int?

    var syncTime: DateTime
    var tagId: Long
    var isRestored: Boolean
    var isDeleted: Boolean

    var doneDate: Int?

    var seriesId: String

    /**
     * A fresh copy is built on each read, so editing the returned object changes nothing until it
     * is passed to updateDateValues.
     */
    val dateValues: DateValues
        get() = DateValues(dueDateTime = dueAt, isRemindEnabled = isRemindEnabled, repeatingPattern = repeatingPattern,
            ignoreExpired = ignoreExpired, isSnoozeEnabled = isSnoozeEnabled)

    fun updateDateValues(dateValues: DateValues) {
        // Inside apply, this is the new DateTime and dueAt is still the task's old value; snoozeTo
        // is cleared only when a non-null new date differs from it, and a null new date leaves
        // snoozeTo untouched.
        dueAt = dateValues.dueDateTime?.apply { if (dueAt != this) snoozeTo = null }

        // With no due date, reminder and repeat settings are forced off whatever dateValues
        // carries.
        if (dueAt == null) {

            isRemindEnabled = false
            repeatingPattern = TaskRepeatingPattern.disabledPattern
        } else {
            isRemindEnabled = dateValues.isRemindEnabled
            repeatingPattern = dateValues.repeatingPattern
        }
        ignoreExpired = dateValues.ignoreExpired
    }

    fun updateDueDateToIgnoreExpired(ignoreExpiredSpanDays: Int) {
        // Throws only when neither a due date nor an enabled repeating pattern is set.
        if (!isDueDateSet && !repeatingPattern.isEnabled) {
            throw IllegalStateException("This is not a repeating task.")
        }
        val repeatingPattern = this.repeatingPattern
        // A task with an enabled pattern but no due date passes the check above and fails here
        // instead.
        var dueDateTime: DateTime? = this.dueAt ?: throw NullPointerException()
        val today = LocalDate()
        // Advance through the repetitions until the due date is no longer before today
        do {
            // The body runs at least once, so a due date already in the future is still advanced
            // by one step.
            dueDateTime = repeatingPattern.nextDueDate(dueDateTime!!, ignoreExpiredSpanDays)
        } while (dueDateTime != null && dueDateTime.toLocalDate().isBefore(today))
        // If the pattern returns null, dueAt keeps its old value rather than becoming null.
        if (dueDateTime != null) {
            this.dueAt = dueDateTime
        }
    }

    val isAvailable: Boolean
        get() {
            return !isDone && !isDeleted
        }

    val isDone: Boolean
        get() = doneAt != null

    val locationReminderValues: LocationReminderValues
        get() = LocationReminderValues(
            state = locationTriggerState,
            latitude = locationTriggerLatitude,
            longitude = locationTriggerLongitude,
            radius = locationTriggerRadius
        )

    /**
     * All four fields are copied as given, nulls included, so a value with null coordinates clears
     * the stored ones.
     */
    fun updateLocationReminderValues(locationValues: LocationReminderValues) {
        locationTriggerState = locationValues.state
        locationTriggerRadius = locationValues.radius
        locationTriggerLatitude = locationValues.latitude
        locationTriggerLongitude = locationValues.longitude
    }

    val reminderLocation: ReminderLocation?
        get() {
            val latitude = locationTriggerLatitude
            val longitude = locationTriggerLongitude
            // Radius is not checked here, unlike LocationReminderValues.isEnabled, so a task with
            // coordinates but no radius still reports a location.
            return if (locationTriggerState != LocationTriggerState.Disabled &&
                    latitude != null && longitude != null) {
                ReminderLocation(latitude, longitude)
            } else {
                null
            }
        }

    data class DateValues(
        var dueDateTime: DateTime?,
        var isRemindEnabled: Boolean,
        var repeatingPattern: TaskRepeatingPattern,
        var ignoreExpired: Boolean = false,
        var isSnoozeEnabled: Boolean = false
    )

    /**
     * Each SerializedName matches its value, so Gson writes the same string that value holds.
     */
    enum class LocationTriggerState(val value: String) {
        @SerializedName("disabled")
        Disabled("disabled"),
        @SerializedName("on_enter")
        OnEnter("on_enter"),
        @SerializedName("on_leave")
        OnLeave("on_leave")
    }

    data class LocationReminderValues(
        val state: LocationTriggerState,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val radius: Int? = null
    ) {
        /**
         * Needs a non-Disabled state and all three of latitude, longitude and radius.
         */
        val isEnabled: Boolean
            get() {
                return state != LocationTriggerState.Disabled && latitude != null &&
                        longitude != null && radius != null
            }
    }
}
