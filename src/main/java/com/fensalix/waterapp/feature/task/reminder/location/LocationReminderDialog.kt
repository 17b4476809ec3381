/*
 * Lets the user pick the place for a location reminder. Saved coordinates in the shared view model
 * preset the selection. Search text is geocoded into at most five candidate places, which fill the
 * place adapter. Choosing one sets the fence centre and shows its radius. The search field starts
 * disabled and is enabled by setupMap, while a Dexter check asks for both location permissions
 * through a LocationPermissionListener. Each new search drops deliveries still pending from the
 * previous one.
 */
package com.fensalix.waterapp.feature.task.reminder.location

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.core.LocationPermissionListener
import app.core.ReminderLocation
import com.fensalix.waterapp.R
import com.karumi.dexter.Dexter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The location reminder dialog: places are searched with the platform geocoder, the chosen place
 * is the fence's center and the fence preview gives the radius.
 */
class LocationReminderDialog : BaseLocationReminderDialog<ReminderLocation>() {

    /**
     * Null until a saved reminder has both coordinates or a place is picked.
     */
    private var selectedLocation: ReminderLocation? = null
    private val searches = CompositeDisposable()
    val geocoder by lazy { Geocoder(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val values = viewModel.locationReminderValues
        // Both coordinates must be set to preselect a location; one alone is ignored.
        if (values.latitude != null && values.longitude != null) {
            selectedLocation = ReminderLocation(values.latitude, values.longitude)
        }
        setSearchText(viewModel.searchText)
        (findCachedView(R.id.searchEdt) as EditText).isEnabled = false
        Dexter.withContext(requireContext())
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(LocationPermissionListener(this))
            .check()
    }

    fun setupMap() {
        (findCachedView(R.id.searchEdt) as EditText).isEnabled = true
    }

    override fun getLocation(): ReminderLocation? = selectedLocation

    /**
     * The radius is metersToPixels at the selected latitude and zoom 15, cut to an Int; with no
     * selection, latitude 0.0 is used.
     */
    override fun getRadiusMeters(): Int = metersToPixels(selectedLocation?.latitude ?: 0.0, MAP_ZOOM).toInt()

    override fun onSearchTextChanged(text: String) {
        viewModel.searchText = text
        // Clearing disposes pending deliveries from the previous search, so an older, slower
        // result cannot replace a newer list.
        searches.clear()
        // Blank text starts no search and leaves the shown places as they are.
        if (text.isBlank()) return
        // From API 33 the geocoder answers through a listener; older versions use the blocking
        // call on the IO scheduler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, MAX_RESULTS, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    // The listener may be called off the main thread, so the result is moved to
                    // it, and the places are shown only if the search text still matches.
                    searches.add(AndroidSchedulers.mainThread().scheduleDirect { if (viewModel.searchText == text) showPlaces(text, addresses) })
                }

                override fun onError(errorMessage: String?) {
                    Timber.d("Place search failed: %s", errorMessage)
                }
            })
            return
        }
        searches.add(
            Single.fromCallable { geocoder.getFromLocationName(text, MAX_RESULTS) ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showPlaces(text, it) }, { it.printStackTrace() })
        )
    }

    private fun showPlaces(text: String, addresses: List<Address>) {
        placeAdapter.placeList.clear()
        for (address in addresses) {
            // The label falls back from the feature name to the first address line, then to the
            // search text.
            val name = address.featureName ?: address.getAddressLine(0) ?: text
            placeAdapter.placeList.add(PlaceItem(name, address.getAddressLine(0), ReminderLocation(address.latitude, address.longitude)))
        }
        placeAdapter.notifyDataSetChanged()
    }

    override fun onPlaceSelected(placeItem: PlaceItem<ReminderLocation>) {
        super.onPlaceSelected(placeItem)
        // The selection is set before the radius is read, so the distance label uses the new
        // place's latitude.
        selectedLocation = placeItem.place
        (findCachedView(R.id.fenceView) as LocationFenceView).distance = formatDistance(getRadiusMeters().toDouble())
    }

    override fun onDestroyView() {
        // Pending searches are dropped with the view, so no result reaches the adapter afterwards.
        searches.clear()
        super.onDestroyView()
    }

    companion object {
        private const val MAP_ZOOM = 15f
        private const val MAX_RESULTS = 5
    }
}
