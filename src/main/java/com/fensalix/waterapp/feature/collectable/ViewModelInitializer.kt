package com.fensalix.waterapp.feature.collectable

import common.ViewModelOwner
import common.ViewModelQualifier
import common.ViewModelResolver

/**
 * qualifier and parameters are accepted but never passed on.
 */
class ViewModelInitializer(val owner: ViewModelOwner, qualifier: ViewModelQualifier?, parameters: (() -> Any?)?) : () -> CollectableDetailViewModel {
    /**
     * Runs inside the fragment's lazy, so resolution happens on first viewModel access.
     */
    override fun invoke(): CollectableDetailViewModel = ViewModelResolver.resolve(owner, CollectableDetailViewModel::class, null, null)
}
