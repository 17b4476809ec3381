/*
 * Holds a task's editable date values next to the values it started with, for a date-editing
 * screen. setDateValues must come first, because every other method reads the live value with !!
 * and compares it against originalDateValue. Each edit changes the live object in place and then
 * calls updateChangeState. That call republishes the values, the repeating pattern and an Event
 * snapshot, and works out hasChanges. dateVisibility carries the page number to show.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern
import org.joda.time.LocalTime

class TaskDateViewModel : NetworkAwareViewModel() {

    /**
     * The starting point that hasChanges is measured against; it is never changed after
     * setDateValues.
     */
    private lateinit var originalDateValue: ITask.DateValues

    // LiveData ------------------------------------------------------------------------------------------------------
    val dateValuesLiveData = MutableLiveData<ITask.DateValues>()
    val hasChangesLiveData = MutableLiveData<Boolean>()

    val dateValuesResultLiveData = MutableLiveData<Event<ITask.DateValues>>()
    val repeatingPatternLive = MutableLiveData<TaskRepeatingPattern>()
    val dateVisibility = MutableLiveData<Int>()

    // Functions -----------------------------------------------------------------------------------------------------

    /**
     * Sets the data into the view model
     */
    fun setDateValues(dateValues: ITask.DateValues) {
        originalDateValue = dateValues.copy()
        // Set synchronously so getDateValues works right away, while the other fields are posted
        // and reach observers later.
        dateValuesLiveData.value = dateValues.copy()
        hasChangesLiveData.postValue(false)
        repeatingPatternLive.postValue(dateValues.repeatingPattern)
        dateVisibility.postValue(1)
    }

    /**
     * Get the date values
     */
    fun getDateValues(): ITask.DateValues = dateValuesLiveData.value!!

    /**
     * Republishes the date values and flags whether their due date, reminder state or repeating pattern
     * differ from the original ones.
     */
    fun updateChangeState() {
        // Posts the same object again so observers learn about changes that were made to it in
        // place.
        dateValuesLiveData.postValue(getDateValues())
        repeatingPatternLive.postValue(getDateValues().repeatingPattern)
        dateValuesResultLiveData.postValue(Event(getDateValues().copy()))
        // ignoreExpired is left out of this comparison, so toggling it alone republishes the
        // values but never changes hasChanges.
        hasChangesLiveData.postValue(
            originalDateValue.dueDateTime != getDateValues().dueDateTime ||
                    originalDateValue.isRemindEnabled != getDateValues().isRemindEnabled ||
                    originalDateValue.repeatingPattern != getDateValues().repeatingPattern
        )
    }

    fun setRepeatingPattern(repeatingPattern: TaskRepeatingPattern) {
        getDateValues().repeatingPattern = repeatingPattern
        // A disabled pattern also clears ignoreExpired, so the flag never outlives a repeat
        // setting.
        if (repeatingPattern.isEnabled.not()) {
            getDateValues().ignoreExpired = false
        }

        updateChangeState()
    }

    fun clearDueDate() {
        getDateValues().dueDateTime = null
        getDateValues().isRemindEnabled = false
        updateChangeState()
    }

    /**
     * Turns the reminder on at the given time of the due date; without a due date, today.
     */
    fun enableReminder(time: LocalTime) {
        // With no due date, today's date is used; for example, a time of 09:00 with no due date
        // gives today at 09:00.
        val date = getDateValues().dueDateTime?.toLocalDate() ?: org.joda.time.LocalDate()
        getDateValues().dueDateTime = date.toDateTime(time)
        getDateValues().isRemindEnabled = true
        updateChangeState()
    }

    fun clearReminder() {
        getDateValues().isRemindEnabled = false
        updateChangeState()
    }

    fun clearRepeatingPattern() {
        setRepeatingPattern(TaskRepeatingPattern.disabledPattern)
    }

    fun switchPage(page: Int) {
        // Uses setValue, which LiveData allows only on the main thread.
        dateVisibility.value = page
    }

    /**
     * Weekly repeat on the given days (Joda 1..7), keeping the period.
     */
    fun setRepeatDays(days: Set<Int>) {
        // A period of zero or less becomes 1, while a period of 3 stays 3, so weekly repeats
        // always have a positive period.
        val period = getDateValues().repeatingPattern.period.takeIf { it > 0 } ?: 1
        setRepeatingPattern(TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, period, days))
    }

    fun setIgnoreExpired(ignoreExpired: Boolean) {
        if (getDateValues().ignoreExpired != ignoreExpired) {
            getDateValues().ignoreExpired = ignoreExpired
            updateChangeState()
        }
    }

    /**
     * Sets the repeating pattern a shortcut stands for; every week repeats on the due date's weekday.
     */
    fun setRepeatShortcut(shortcut: TaskRepeatingPattern.Shortcut) {
        setRepeatingPattern(
            when (shortcut) {
                TaskRepeatingPattern.Shortcut.NoRepeat -> TaskRepeatingPattern.disabledPattern
                TaskRepeatingPattern.Shortcut.Everyday -> TaskRepeatingPattern(TaskRepeatingPattern.Type.Day, 1, null)
                // Joda numbers the days of the week 1 for Monday through 7 for Sunday, so 1..5
                // means Monday to Friday.
                TaskRepeatingPattern.Shortcut.EveryWorkDay -> TaskRepeatingPattern(TaskRepeatingPattern.Type.Week, 1, (1..5).toSet())
                // Without a due date, the weekday of the current time is used.
                TaskRepeatingPattern.Shortcut.EveryWeek -> TaskRepeatingPattern(
                    TaskRepeatingPattern.Type.Week, 1, setOf((getDateValues().dueDateTime ?: org.joda.time.DateTime()).dayOfWeek)
                )
                TaskRepeatingPattern.Shortcut.EveryMonth -> TaskRepeatingPattern(TaskRepeatingPattern.Type.Month, 1, null)
                // Custom leaves the pattern unchanged and only moves to page 3; the return skips
                // the setRepeatingPattern call.
                TaskRepeatingPattern.Shortcut.Custom -> {
                    switchPage(3)
                    return
                }
            }
        )
    }
}
