/*
 * Lazily supplies ChangeNameDialog's view model. ChangeNameViewModel is resolved for the dialog
 * with ChangeNameStoreOwnerProvider as its store source. A BaseViewModel result is wired to the
 * dialog's network-issue handling before it is returned.
 */
package com.fensalix.waterapp.feature.setting

import com.fensalix.waterapp.core.base.BaseDialog
import shared.BaseViewModel
import shared.ChangeNameStoreOwnerProvider
import shared.ChangeNameViewModel
import shared.resolveViewModel

class ChangeNameViewModelInitializer(
    val dialog: BaseDialog,
) : () -> ChangeNameViewModel {
    override fun invoke(): ChangeNameViewModel {
        val viewModel = resolveViewModel(
            dialog,
            ChangeNameViewModel::class,
            ChangeNameStoreOwnerProvider(dialog),
            null
        )

        if (viewModel is BaseViewModel) {
            dialog.handleNetworkIssue(viewModel)
        }

        return viewModel
    }
}
