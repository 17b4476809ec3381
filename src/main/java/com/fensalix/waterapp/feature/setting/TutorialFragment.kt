/*
 * Hosts the tutorial screen in a ComposeView wrapped in WaterAppTheme, passing the fragment
 * instance itself to TutorialScreen. Its DEFAULT_TOPIC is 0, which is neither topic 1 nor topic 2
 * as handled by TutorialDialog.showTopicPages.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseFragment

/**
 * Tutorial page.
 */
class TutorialFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WaterAppTheme {
                    TutorialScreen(this@TutorialFragment)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TOPIC = 0
    }
}
