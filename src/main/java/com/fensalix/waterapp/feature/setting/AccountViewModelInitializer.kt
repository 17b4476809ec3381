/*
 * Supplies the lazy AccountViewModel for AccountFragment. It resolves the view model from the
 * store the provider returns and, when the result is a BaseViewModel, hooks it into the fragment's
 * network-issue handling before returning it.
 */
package com.fensalix.waterapp.feature.setting

import com.fensalix.waterapp.core.base.BaseFragment
import shared.AccountViewModel
import shared.BaseViewModel
import shared.ViewModelStoreHolder
import shared.resolveViewModel

class AccountViewModelInitializer(
    val fragment: BaseFragment,
    val storeProvider: () -> ViewModelStoreHolder,
) : () -> AccountViewModel {
    override fun invoke(): AccountViewModel {
        val viewModel = resolveViewModel(fragment, AccountViewModel::class, storeProvider, null)

        // The lazy delegate invokes this at most once per successful creation, so the network
        // handling is registered once per fragment instance.
        if (viewModel is BaseViewModel) {
            fragment.handleNetworkIssue(viewModel)
        }

        return viewModel
    }
}
