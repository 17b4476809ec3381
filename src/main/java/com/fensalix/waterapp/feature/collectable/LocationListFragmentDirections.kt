package com.fensalix.waterapp.feature.collectable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.core.LocationNavDirections
import com.fensalix.waterapp.R

/** The location list's ways out: the premium screen, and a location's page with the skin or collectable to select there. */
object LocationListFragmentDirections {
    fun actionLocationListFragmentToPurchaseFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_premiumFragment)

    fun actionLocationListFragmentToCharacterListFragment(locationGid: Long, characterSkinGid: Long, collectableGid: Long): NavDirections =
        LocationNavDirections(R.id.action_locationListFragment_to_locationFragment, locationGid, characterSkinGid, collectableGid)

    fun actionLocationListFragmentToCollectableFragment(locationGid: Long, characterSkinGid: Long, seedBagGid: Long): NavDirections =
        LocationNavDirections(R.id.action_locationListFragment_to_locationFragment, locationGid, characterSkinGid, seedBagGid)
}
