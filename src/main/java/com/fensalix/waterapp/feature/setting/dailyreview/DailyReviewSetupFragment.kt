/*
 * Hosts the daily review setup route in a ComposeView that uses a lazily created, fragment-scoped
 * DailyReviewViewModel. Back presses are overridden and sent to ResourceLauncher.
 */
package com.fensalix.waterapp.feature.setting.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.AppTheme
import shared.BaseViewModel
import shared.DailyReviewViewModel
import shared.ResourceLauncher

class DailyReviewSetupFragment : BackAwareBaseFragment() {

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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // The first composition triggers creation and binding of the view model.
                DailyReviewSetupRoute(viewModelLazy)
            }
        }
    }

    override fun handleBack() {
        // This only passes a fixed resource id and the context to ResourceLauncher. Nothing here
        // pops the back stack or finishes the screen.
        ResourceLauncher.launch(2131888001, requireContext())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
