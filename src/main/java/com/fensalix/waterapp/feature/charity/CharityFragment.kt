/*
 * Shows the charity screen through Compose and hands share content to the share screen. A charity
 * view model is kept per fragment and a share view model per activity, so the share data outlives
 * this fragment. At view creation, a deep link may start a share. Share events then fill a shared
 * list of sharables and navigate to the share screen, while theme toggle events flip the theme of
 * every sharable in that list.
 */
package com.fensalix.waterapp.feature.charity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.AppTheme
import app.BaseViewModel
import app.CharitySharable
import app.CharityViewModel
import app.DonationSharable
import app.ShareData
import app.ShareViewModel
import app.navigateTo
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.feature.charity.share.ThemeSharable
import kotlinx.coroutines.launch
import o.e3
import o.hr5
import o.wy6

class CharityFragment : BaseFragment() {
  // Scoped to this fragment's own view model store
  private val charityViewModel: CharityViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
    // Registration with the fragment happens once, on that first access.
    val viewModel = e3.P(this, CharityViewModel::class, { wy6(viewModelStore, null) }, null)
    if (viewModel is BaseViewModel) {
      registerViewModel(viewModel)
    }
    viewModel
  }

  // Scoped to the activity's view model store
  private val shareViewModel: ShareViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // The activity's store returns the same instance to every fragment of that activity.
    val viewModel = e3.P(this, ShareViewModel::class, { wy6(requireActivity().viewModelStore, null) }, null)
    if (viewModel is BaseViewModel) {
      registerViewModel(viewModel)
    }
    viewModel
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme {
          CharityContent(this@CharityFragment)
        }
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Opened through a deep link that asks for sharing
    val deepLink = arguments?.getParcelable<Intent>("android-support-nav:controller:deepLinkIntent")?.data?.toString()
    // A null deep link, from missing arguments or a missing deep-link intent, never starts a
    // share.
    val shouldTrigger = deepLink != null && hr5.N1(deepLink, "share")
    if (shouldTrigger)
    {
      charityViewModel.share()
    }

    // One list instance is read by both collectors and held by ShareData, so refilling it in place
    // lets later theme toggles reach the current sharables.
    val sharables: MutableList<ThemeSharable> = mutableListOf()

    viewScope().launch {
      shareViewModel.toggleThemeEvents().collect {
        sharables.forEach {
          // Each toggle flips every sharable, so two Light sharables both become Dark, and an
          // empty list does nothing.
          it.theme.value = when (it.theme.value) {
            ThemeSharable.Theme.Dark -> ThemeSharable.Theme.Light
            ThemeSharable.Theme.Light -> ThemeSharable.Theme.Dark
          }
        }
      }
    }

    viewScope().launch {
      charityViewModel.shareEvents().collect { state ->
        sharables.clear()
        listOf(CharitySharable(state.donationData), DonationSharable(state.donationData)).toCollection(sharables)
        shareViewModel.setShareData(
          ShareData(
            title = getString(2131887461),
            shouldShowReward = true,
            imageFileName = "waterdo_charity.png",
            content = getString(2131886388),
            sharables = sharables
          )
        )
        // Navigation comes after setShareData, so the share data is already set when the share
        // screen opens.
        navController().navigateTo(R.id.action_nav_charity_to_nav_share, Bundle())
      }
    }
  }
}
