/*
 * Wraps a LifecycleOwner as a no-argument function that returns its Koin LocationListViewModel, so
 * it can be passed to lazy.
 */
package com.fensalix.waterapp.feature.collectable

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.LifecycleOwner

class LocationViewModelProvider(
    private val owner: LifecycleOwner
) : Function0<LocationListViewModel> {

  override operator fun invoke(): LocationListViewModel {
    return owner.getViewModel(
        LocationListViewModel::class,
        null,
        null
    )
  }
}
