/*
 * Hosts the daily review reminder route in a full-screen ComposeView. A DailyReviewViewModel
 * scoped to this fragment is created lazily and bound to the base fragment when it is a
 * BaseViewModel. The lifecycle helper is attached in onCreate, after the super call.
 */
package com.fensalix.waterapp.feature.setting.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.AppTheme
import shared.BaseViewModel
import shared.DailyReviewViewModel
import shared.FragmentLifecycleHelper
import shared.LifecycleOptions

class DailyReviewReminderFragment : BaseFragment() {

    /**
     * NONE mode skips locking, so only main-thread access is expected.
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
    private val lifecycleHelper = FragmentLifecycleHelper(LifecycleOptions.Preset.STANDARD)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleHelper.attach(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // The first read happens here, during the first composition, so that is when the
                // view model is created and bound.
                DailyReviewReminderRoute(viewModelLazy)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
