/*
 * Shows the news room in a Compose view and starts loading news sized to the screen density. Back
 * first closes an open web view and otherwise pops navigation.
 */
package com.fensalix.waterapp.feature.newsroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import common.BaseViewModel
import common.NewsRoomViewModel
import common.ViewModelStoreWrapper
import common.WaterDoTheme
import common.resolveViewModel
import kotlin.math.roundToInt

class NewsRoomFragment : BackAwareBaseFragment(false) {

    private val viewModel: NewsRoomViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val ownerProducer = { ViewModelStoreWrapper(viewModelStore, null) }
        resolveViewModel(this, NewsRoomViewModel::class, ownerProducer, null).also {
            if (it is BaseViewModel) bindViewModel(it)
        }
    }

    @Composable
    fun NewsRoomScreen() {
        NewsRoomContent(fragment = this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Density is rounded to a whole multiplier, for example 2.625 becomes 3 and gives
            // "3x", and 1.5 becomes 2.
            val size = requireContext().resources.displayMetrics.density.roundToInt()
            val uri = "${size}x"
            // Runs on every view creation, not only once per fragment.
            viewModel.loadNews(uri, null)
            setContent {
                WaterDoTheme {
                    NewsRoomScreen()
                }
            }
        }
    }

    override fun handleBack() {
        // Reads the current UI state at the moment of the back press, so an open web view takes
        // the press before navigation does.
        if (viewModel.uiState().value.isWebView) {
            viewModel.closeWebView()
        } else {
            navController.popBack()
        }
    }
}
