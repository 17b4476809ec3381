/*
 * Lazily supplies ChangeEmailDialog's view model. It resolves ChangeEmailViewModel for the dialog
 * through ComposeViewModelStoreProvider. If the result is a BaseViewModel, it is registered with
 * the dialog's network-issue handling before being returned.
 */
package com.fensalix.waterapp.feature.setting

import com.fensalix.waterapp.core.base.BaseDialog
import shared.BaseViewModel
import shared.ChangeEmailViewModel
import shared.ComposeViewModelStoreProvider
import shared.resolveViewModel

class ChangeEmailViewModelInitializer(
    val dialog: BaseDialog
) : () -> ChangeEmailViewModel {
    override fun invoke(): ChangeEmailViewModel {
        val viewModel = resolveViewModel(
            dialog,
            ChangeEmailViewModel::class,
            ComposeViewModelStoreProvider(dialog),
            null
        )

        if (viewModel is BaseViewModel) {
            dialog.handleNetworkIssue(viewModel)
        }

        return viewModel
    }
}
