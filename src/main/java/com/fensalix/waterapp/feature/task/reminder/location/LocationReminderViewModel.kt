package com.fensalix.waterapp.feature.task.reminder.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fensalix.waterapp.data.db.entity.ITask

/**
 * The location reminder being edited, shared by the task detail screen, the place dialog and the
 * trigger sheet: the values being edited, the chosen trigger and the published result.
 */
class LocationReminderViewModel : ViewModel() {
    lateinit var locationReminderValues: ITask.LocationReminderValues

    @JvmField
    val locationTriggerState = MutableLiveData<ITask.LocationTriggerState>()

    @JvmField
    val locationReminderValuesLiveData = MutableLiveData<ITask.LocationReminderValues>()

    @JvmField
    var searchText = ""
}
