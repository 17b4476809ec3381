/*
 * Dialog for changing the account name, which renders ChangeNameScreen inside AppTheme. Unlike the
 * email dialog, it collects no state and overrides no dismissal, so this class itself reacts to no
 * loading or error state.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseDialog
import kotlin.LazyThreadSafetyMode
import shared.AppTheme

class ChangeNameDialog : BaseDialog() {
    /**
     * Built on its first read inside setContent by ChangeNameViewModelInitializer. NONE means
     * reads must stay on the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ChangeNameViewModelInitializer(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ChangeNameScreen(viewModel)
                }
            }
        }
    }
}
