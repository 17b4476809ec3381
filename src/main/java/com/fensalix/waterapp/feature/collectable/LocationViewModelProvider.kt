package com.fensalix.waterapp.feature.collectable

import app.core.eo5
import androidx.lifecycle.LifecycleOwner

/**
 * Given to lazy, so the view model is resolved once, on first access.
 */
class LocationViewModelProvider(
    private val owner: LifecycleOwner
) : Function0<LocationListViewModel> {

  override operator fun invoke(): LocationListViewModel {
    return eo5.U(
        owner,
        LocationListViewModel::class,
        null,
        null
    ) as LocationListViewModel
  }
}
