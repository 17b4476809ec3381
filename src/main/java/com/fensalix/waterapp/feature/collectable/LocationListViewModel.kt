/*
 * Builds the location list's state once, when the model is created, and publishes it through live
 * data. It subscribes to the premium status, runs a single query for every location with its
 * collectables, and loads the theme that the saved theme_gid names. All subscriptions sit in one
 * CompositeDisposable that onCleared disposes. Errors are only logged, so the matching live data
 * then never receives a value.
 */
package com.fensalix.waterapp.feature.collectable

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.core.BaseViewModel
import app.core.LocationLoader
import app.core.OnboardingSceneManager
import app.core.PreferenceManager
import app.core.PremiumPurchaseManager
import app.core.RoomLocationDao
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import org.koin.core.KoinComponent
import timber.log.Timber

/**
 * State of the location list: every location with its characters and collectables, the premium status, whether every
 * location is unlocked and the location of the applied theme.
 */
class LocationListViewModel : BaseViewModel(), KoinComponent {
    val database: WaterDoDatabase by inject()
    val preferenceManager: PreferenceManager by inject()
    val premiumPurchaseManager: PremiumPurchaseManager by inject()
    val onboardingSceneManager: OnboardingSceneManager = OnboardingSceneManager.instance

    val isUnlockedLiveData = MutableLiveData<Boolean>()
    val isAllUnlockedLiveData = MutableLiveData<Boolean>()
    val locationWithCollectablesLiveData = MutableLiveData<List<LocationWithCollectables>>()
    val selectedCharacterGidLiveData = MutableLiveData<Long>()

    private val disposables = CompositeDisposable()

    init {
        // Each value premiumStatus emits is posted, so isUnlockedLiveData follows it until the
        // model is cleared.
        disposables.add(premiumPurchaseManager.premiumStatus.subscribe({ isUnlockedLiveData.postValue(it) }, { Timber.e(it) }))
        // The query has no bound arguments, so it selects every location row.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM location", 0)
        disposables.add(
            Single.fromCallable(LocationLoader(database.locationDao() as RoomLocationDao, query))
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    @Suppress("UNCHECKED_CAST")
                    val locations = result as List<LocationWithCollectables>
                    locationWithCollectablesLiveData.postValue(locations)
                    // all returns true for an empty list, so when there are no locations
                    // isAllUnlocked is posted as true.
                    isAllUnlockedLiveData.postValue(locations.all { it.location.isUnlocked })
                }, { Timber.e(it) })
        )
        // theme_gid falls back to 1 when never saved. The posted value is that theme's
        // locationGid, not a theme or character id.
        disposables.add(
            database.themeDao().getTheme(preferenceManager.getLong("theme_gid", 1L))
                .subscribeOn(Schedulers.io())
                .subscribe({ selectedCharacterGidLiveData.postValue(it.locationGid) }, { Timber.e(it) })
        )
    }

    /**
     * Disposing stops pending database work from posting after the screen is gone.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
