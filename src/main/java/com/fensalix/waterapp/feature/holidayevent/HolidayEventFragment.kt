/*
 * Shows the holiday event screen as a Compose view and uses the back press to hide a bottom sheet.
 * The composable stores the composition's coroutine scope in a field, and handleBack launches the
 * hide on that scope, so back has no effect until the first composition has run.
 */
package com.fensalix.waterapp.feature.holidayevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.ui.compose.component.WaterDoBottomSheetValue
import common.BaseViewModel
import common.HolidayEventViewModel
import common.ViewModelStoreWrapper
import common.WaterDoBottomSheetState
import common.WaterDoTheme
import common.resolveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HolidayEventFragment : BackAwareBaseFragment(false) {

    /**
     * Null until HolidayEventScreen first composes; handleBack does nothing while it is null.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread;
     * the ViewModel is resolved against this fragment's store and bound when it is a
     * BaseViewModel.
     */
    private val viewModel: HolidayEventViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val ownerProducer = { ViewModelStoreWrapper(viewModelStore, null) }
        resolveViewModel(this, HolidayEventViewModel::class, ownerProducer, null).also {
            if (it is BaseViewModel) bindViewModel(it)
        }
    }

    private val bottomSheetState = WaterDoBottomSheetState(WaterDoBottomSheetValue.Hidden)

    @Composable
    fun HolidayEventScreen() {
        coroutineScope = rememberCoroutineScope()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterDoTheme {
                    HolidayEventScreen()
                }
            }
        }
    }

    override fun handleBack() {
        // Hide the bottom sheet once the composition has provided a scope.
        coroutineScope?.let { scope ->
            scope.launch {
                bottomSheetState.hide()
            }
        }
    }
}
