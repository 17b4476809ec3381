/*
 * Gives resolveViewModel the fragment's own viewModelStore, so the AccountViewModel is scoped to
 * that fragment.
 */
package com.fensalix.waterapp.feature.setting

import com.fensalix.waterapp.core.base.BaseFragment
import shared.ViewModelStoreHolder

class AccountViewModelStoreProvider(val fragment: BaseFragment) : () -> ViewModelStoreHolder {
    override fun invoke(): ViewModelStoreHolder = ViewModelStoreHolder(fragment.viewModelStore, null)
}
