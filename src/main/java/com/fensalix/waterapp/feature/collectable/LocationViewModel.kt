/*
 * Loads the single location named by locationGid on an io thread, with its collectables and
 * themes. It then posts the banner color, the first theme and the unlocked and applied flags. It
 * also follows GamePropertyManager's skin stream for the current skin. applySelection reads the
 * posted values, so it acts only after the load has delivered them. It then writes the skin and
 * theme through GamePropertyManager. Every subscription shares one CompositeDisposable that
 * onCleared disposes.
 */
package com.fensalix.waterapp.feature.collectable

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import app.core.BaseViewModel
import app.core.LocationLoader
import app.core.PreferenceManager
import app.core.RoomLocationDao
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables
import com.fensalix.waterapp.data.db.entity.ThemeEntity
import com.fensalix.waterapp.feature.game.GamePropertyManager
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import org.koin.core.KoinComponent
import timber.log.Timber

/**
 * State of one location's page: the location with its skins and collectables, its theme, the worn skin, and whether the
 * location is unlocked and its theme applied. Applying puts on the location's theme and the selected skin.
 */
class LocationViewModel(val locationGid: Long) : BaseViewModel(), KoinComponent {
    val database: WaterDoDatabase by inject()
    val preferenceManager: PreferenceManager by inject()
    val gamePropertyManager: GamePropertyManager by inject()

    val backgroundColor = MutableLiveData<Int>()
    val locationWithCollectables = MutableLiveData<LocationWithCollectables>()
    val theme = MutableLiveData<ThemeEntity>()
    val selectedCharacterSkinGid = MutableLiveData<Long>()
    val selectedCollectableGid = MutableLiveData<Long>()
    val isUnlocked = MutableLiveData<Boolean>()
    val isApplied = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    init {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE location_gid = ?", 1)
        // Room query arguments are numbered from 1, so this binds the single placeholder to
        // locationGid.
        query.bindLong(1, locationGid)
        disposables.add(
            Single.fromCallable(LocationLoader(database.locationDao() as RoomLocationDao, query))
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    @Suppress("UNCHECKED_CAST")
                    val location = (result as List<LocationWithCollectables>).first()
                    // Only the first theme counts. A location without themes posts no theme and
                    // posts isApplied as false.
                    val theme = location.themes.firstOrNull()
                    backgroundColor.postValue(location.location.bannerBackgroundColorInt)
                    locationWithCollectables.postValue(location)
                    theme?.let { this.theme.postValue(it) }
                    // theme?.isUnlocked != false is true when the theme is null or unlocked. So an
                    // unlocked location with a locked theme gives false, and one with no theme
                    // gives the location's own flag.
                    isUnlocked.postValue(location.location.isUnlocked && theme?.isUnlocked != false)
                    // theme_gid defaults to 1 when it was never saved, so a theme with gid 1 reads
                    // as applied until the preference is written.
                    isApplied.postValue(theme != null && theme.gid == preferenceManager.getLong("theme_gid", 1L))
                }, { Timber.e(it) })
        )
        // Every skin the manager emits updates the selected skin gid used by applySelection.
        disposables.add(
            gamePropertyManager.characterSkinResourceSubject
                .subscribe({ selectedCharacterSkinGid.postValue(it.entity.gid) }, { Timber.e(it) })
        )
    }

    /**
     * Puts on the location's theme and, when the selected skin is not one of this location's, its first unlocked skin.
     */
    fun applySelection() {
        val location = locationWithCollectables.value
        // Skins of all the location's characters in one list. The list is empty while the location
        // has not loaded.
        val skins = location?.characters.orEmpty().flatMap { it.skins }
        // For example, with selected gid 7 absent here and skins [locked 3, unlocked 5], the first
        // match fails and skin 5 is chosen.
        val skin = skins.firstOrNull { it.gid == selectedCharacterSkinGid.value } ?: skins.firstOrNull { it.isUnlocked }
        // A matching but locked selected skin is not written, yet the theme below still is.
        if (skin != null && skin.isUnlocked) {
            gamePropertyManager.setCharacterSkin(skin.gid)
        }
        theme.value?.let { gamePropertyManager.setTheme(it.gid) }
        isApplied.postValue(true)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
