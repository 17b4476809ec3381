/*
 * Shows the daily summary as a Compose screen inside a back-aware fragment, and back presses are
 * left unhandled. Two view models resolve lazily on first access: one is owned by this fragment
 * and one is shared through the hosting activity. Each is registered with the base fragment only
 * if it is a BaseViewModel. The analyzer comes from Koin.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.analytics.dailyreview.DailyReviewAnalyzer
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import shared.BaseViewModel
import shared.MainTheme
import shared.ReviewViewModel
import shared.SummaryViewModel
import shared.obtainViewModel

class DailySummaryFragment : BackAwareBaseFragment() {
  override fun handleBack() {
    // Nothing to do
  }

  // Scoped to this fragment
  private val reviewViewModel: ReviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // The owner lambda returns the fragment itself, so this instance lives only as long as this
    // fragment's view-model store.
    val viewModel = obtainViewModel(this, ReviewViewModel::class, { ViewModelOwner.from(this) }, null)
    if (viewModel is BaseViewModel) {
      registerViewModel(viewModel)
    }
    viewModel
  }

  // Scoped to the hosting activity
  private val summaryViewModel: SummaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // Using requireActivity means first access throws if the fragment is not attached.
    val viewModel = obtainViewModel(this, SummaryViewModel::class, { ViewModelOwner.from(requireActivity()) }, null)
    if (viewModel is BaseViewModel) {
      registerViewModel(viewModel)
    }
    viewModel
  }

  private val analyzer: DailyReviewAnalyzer by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    ComposeView(requireContext()).apply {
      // The view tree is built only from Compose, with MainTheme wrapping a Surface around the
      // summary screen.
      setContent {
        MainTheme {
          Surface {
            SummaryScreen()
          }
        }
      }
    }
}
