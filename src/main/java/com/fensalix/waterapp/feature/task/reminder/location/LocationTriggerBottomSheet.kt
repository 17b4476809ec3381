/*
 * Lets the user pick whether a location reminder fires on arriving or on leaving, using a
 * two-entry picker. The sheet shares its view model with its parent fragment: observing
 * locationTriggerState keeps the picker on the current choice, and saving writes the chosen state
 * back to both that live data and locationReminderValues before closing.
 */
package com.fensalix.waterapp.feature.task.reminder.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseBottomSheet
import com.fensalix.waterapp.data.db.entity.ITask
import app.core.NullSafeObserver
import kotlinx.android.synthetic.main.bottom_sheet_location_trigger.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LocationTriggerBottomSheet : BaseBottomSheet() {

    /**
     * The view model is scoped to the parent fragment, so the sheet must be shown as a child
     * fragment, or parentFragment!! throws.
     */
    private val viewModel: LocationReminderViewModel by sharedViewModel(from = { parentFragment!! })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_location_trigger, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        picker.displayedValues = arrayOf(getString(R.string.location_trigger_on_arrive), getString(R.string.location_trigger_on_leave))
        picker.minValue = 0
        picker.maxValue = 1
        saveTxt.setOnClickListener {
            // Picker index 0 maps to OnEnter and 1 to OnLeave, matching the order of
            // displayedValues.
            val state = when (picker.value) {
                0 -> ITask.LocationTriggerState.OnEnter
                1 -> ITask.LocationTriggerState.OnLeave
                else -> throw IllegalArgumentException()
            }
            viewModel.locationTriggerState.value = state
            viewModel.locationReminderValues = viewModel.locationReminderValues.copy(state)
            dismiss()
        }
        cancelTxt.setOnClickListener {
            dismiss()
        }
        // OnLeave selects index 1; any other state selects index 0.
        viewModel.locationTriggerState.observe(this@LocationTriggerBottomSheet, NullSafeObserver<ITask.LocationTriggerState> {
            when (it) {
                ITask.LocationTriggerState.OnLeave -> picker.value = 1
                else -> picker.value = 0
            }
        })
    }

}
