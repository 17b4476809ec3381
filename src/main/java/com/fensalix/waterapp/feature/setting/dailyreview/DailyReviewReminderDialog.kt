/*
 * Shows a bottom sheet where the user picks or clears the daily review reminder time. The starting
 * time and error flag come from the fragment arguments, and the reminder state comes from a
 * fragment-scoped DailyReviewViewModel. The picker only changes local Compose state until the user
 * confirms or clears. Either action sends a "pick_time" result and closes the sheet.
 */
package com.fensalix.waterapp.feature.setting.dailyreview

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fensalix.waterapp.core.base.BaseBottomSheetFragment
import kotlin.LazyThreadSafetyMode
import org.joda.time.LocalTime
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.AppTheme
import shared.BaseViewModel
import shared.DailyReviewReminderArgs
import shared.DailyReviewReminderScreen
import shared.DailyReviewViewModel
import shared.FragmentLifecycleHelper
import shared.LifecycleOptions

class DailyReviewReminderDialog : BaseBottomSheetFragment() {

    /**
     * The view model is created on first read, not in onCreate, and binds to the base fragment
     * once if it is a BaseViewModel. NONE mode means there is no locking, so only the main thread
     * should read it.
     */
    private val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            owner = { ViewModelOwner.from(this) },
            clazz = DailyReviewViewModel::class,
        ).also { viewModel ->
            if (viewModel is BaseViewModel) {
                bindViewModel(viewModel)
            }
        }
    }
    /**
     * requireArguments throws if the dialog was shown without arguments.
     */
    private val argsLazy by lazy { DailyReviewReminderArgs.fromBundle(requireArguments()) }
    private val lifecycleHelper = FragmentLifecycleHelper(LifecycleOptions.Preset.STANDARD)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleHelper.attach(this)
    }

    override fun getFillMaxWidth(): Boolean = false

    @Composable
    override fun Content() {
        AppTheme {
            val reminderState by viewModelLazy.reminderState().collectAsState()
            // The time starts from the arguments, and picker edits change only this state until
            // confirm or clear.
            val selectedTime = remember { mutableStateOf(argsLazy.time) }
            DailyReviewReminderScreen(
                reminderState,
                selectedTime.value,
                argsLazy.showSelectedTimeError,
                { time ->
                    selectedTime.value = time
                },
                {
                    // Dismissing saves nothing and sends no result.
                    hide()
                },
                {
                    handleTimePicked(selectedTime.value)
                },
                {
                    // Clearing skips the view model write but still sends a result whose time is
                    // null.
                    handleTimePicked(null)
                },
            )
        }
    }

    // Stores the picked time, hands it back to the caller and closes the sheet.
    private fun handleTimePicked(time: LocalTime?) {
        // Only a non-null time is written to the view model.
        when (time) {
            null -> Unit
            else -> viewModelLazy.setReminderTime(time)
        }
        // The result is sent before hide, so the listener on "pick_time" gets "time" as the chosen
        // LocalTime, or null after clearing.
        setFragmentResult("pick_time", bundleOf("time" to time))
        hide()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
