/*
 * Hosts the Compose daily review screen in a fragment and gives it a date-picking callback that
 * suspends until the picker yields a date. The screen's view model comes from this fragment's own
 * store. The date picker view model comes from the parent fragment's store, so its state is shared
 * with the parent. Both are created lazily on first use and passed to bindViewModel when they are
 * BaseViewModel instances.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.analytics.dailyreview.DailyReviewAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import common.AppTheme
import common.BaseViewModel
import common.DailyReviewViewModel
import common.DatePickerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import o.e3
import o.wy6
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

class DailyReviewFragment : BackAwareBaseFragment() {

    /**
     * The lazy is unsynchronized, so first access is expected from a single thread, in practice
     * the main thread during composition.
     */
    private val viewModel: DailyReviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = e3.P(this, DailyReviewViewModel::class, { wy6(viewModelStore, null) }, null)
        if (model is BaseViewModel) {
            bindViewModel(model)
        }
        model
    }

    // Resolved from the parent fragment's view model store.
    private val datePickerViewModel: DatePickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = e3.P(
            this,
            DatePickerViewModel::class,
            {
                // requireParentFragment throws IllegalStateException when there is no parent
                // fragment, so this property must only be read while nested under one.
                val storeOwner = requireParentFragment()
                wy6(storeOwner.viewModelStore, null)
            },
            null,
        )
        if (model is BaseViewModel) {
            bindViewModel(model)
        }
        model
    }

    private val analyzer by inject<DailyReviewAnalyzer>()

    /**
     * Empty body, so this fragment adds no back handling of its own.
     */
    override fun handleBack() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    DailyReviewScreen(
                        viewModel = viewModel,
                        onPickDate = { date -> pickDate(date) },
                    )
                }
            }
        }
    }

    private suspend fun pickDate(date: LocalDate): LocalDate {
        // The switch to the main dispatcher lets the screen call pickDate from any coroutine
        // context while the picker is still shown on the main thread.
        withContext(Dispatchers.Main) {
            datePickerViewModel.showPicker(date)
        }

        // first() takes the first value pickerState gives once collection starts, and the !!
        // throws NullPointerException if that state's dateTime is null.
        return datePickerViewModel.pickerState.first().dateTime!!.toLocalDate()
    }
}
