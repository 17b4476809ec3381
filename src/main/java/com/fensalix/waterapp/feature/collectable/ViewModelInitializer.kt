package com.fensalix.waterapp.feature.collectable

import androidx.lifecycle.LifecycleOwner
import app.core.eo5 as ViewModelResolver
import org.koin.core.qualifier.Qualifier

/**
 * qualifier and parameters are accepted but never passed on.
 */
class ViewModelInitializer(val owner: LifecycleOwner, qualifier: Qualifier?, parameters: (() -> Any?)?) : () -> CollectableDetailViewModel {
    /**
     * Runs inside the fragment's lazy, so resolution happens on first viewModel access.
     */
    override fun invoke(): CollectableDetailViewModel = ViewModelResolver.U(owner, CollectableDetailViewModel::class, null, null) as CollectableDetailViewModel
}
