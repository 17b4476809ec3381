/*
 * Dialog for changing the account email, drawn with Compose and driven by ChangeEmailViewModel.
 * Once the view exists, it collects the view model's state flow in its scope and hands each state
 * to ChangeEmailStateCollector. The collector toggles loading, shows errors and dismisses the
 * dialog on completion. Each dismissal is reported through notifyDialogDismissed.
 */
package com.fensalix.waterapp.feature.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.core.base.BaseDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import shared.AppTheme
import shared.notifyDialogDismissed

class ChangeEmailDialog : BaseDialog() {
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ChangeEmailViewModelInitializer(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ChangeEmailScreen(viewModel)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, including the one the state collector triggers on Completed.
        notifyDialogDismissed(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collecting starts only after the view is created, so the collector's loading and toast
        // calls have a context. It keeps running for as long as the scope stays active.
        scope.launch {
            viewModel.state.collect(ChangeEmailStateCollector(this@ChangeEmailDialog))
        }
    }

}
