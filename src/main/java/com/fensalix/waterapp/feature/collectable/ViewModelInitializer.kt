/*
 * Lazy initializer for the fragment's view model. When invoked, it asks Koin for a
 * CollectableDetailViewModel tied to owner and passes null for the qualifier and parameters.
 */
package com.fensalix.waterapp.feature.collectable

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class ViewModelInitializer(val owner: LifecycleOwner, qualifier: Qualifier?, parameters: (() -> Any?)?) : () -> CollectableDetailViewModel {
    override fun invoke(): CollectableDetailViewModel = owner.getViewModel(CollectableDetailViewModel::class, null, null)
}
