package app.core

import androidx.lifecycle.MutableLiveData
import com.fensalix.waterapp.data.db.entity.ITask
import com.fensalix.waterapp.feature.task.TaskRepeatingPattern

class TaskDateViewModel : NetworkAwareViewModel() {

    private lateinit var originalDateValue: ITask.DateValues

    // LiveData ------------------------------------------------------------------------------------------------------
    val dateValuesLiveData = MutableLiveData<ITask.DateValues>()
    val hasChangesLiveData = MutableLiveData<Boolean>()

    val dateValuesResultLiveData = MutableLiveData<Resource<ITask.DateValues>>()

    // Functions -----------------------------------------------------------------------------------------------------

    /**
     * Sets the data into the view model
     */
    fun setDateValues(dateValues: ITask.DateValues) {
        // Separate copies let the setters mutate the live instance in place while the baseline
        // stays untouched for the comparison below.
        originalDateValue = dateValues.copy()
        dateValuesLiveData.postValue(dateValues.copy())
        hasChangesLiveData.postValue(false)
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
        // Reposting the same mutated object is what notifies observers of in-place edits.
        dateValuesLiveData.postValue(getDateValues())
        hasChangesLiveData.postValue(
            originalDateValue.dueDateTime != getDateValues().dueDateTime ||
                    originalDateValue.isRemindEnabled != getDateValues().isRemindEnabled ||
                    originalDateValue.repeatingPattern != getDateValues().repeatingPattern
        )
    }

    fun setRepeatingPattern(repeatingPattern: TaskRepeatingPattern) {
        getDateValues().repeatingPattern = repeatingPattern
        // Turning repetition off also clears ignoreExpired.
        if (repeatingPattern.isEnabled.not()) {
            getDateValues().ignoreExpired = false
        }

        updateChangeState()
    }

}
