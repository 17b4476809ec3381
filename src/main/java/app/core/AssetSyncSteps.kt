package app.core

import com.fensalix.waterapp.api.model.CharacterRestModel
import com.fensalix.waterapp.api.model.CollectableRestModel
import com.fensalix.waterapp.api.model.ThemeRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.data.db.entity.LocationEntity
import io.reactivex.functions.Action
import timber.log.Timber
import java.util.concurrent.Callable

/** Updates the stored location row and gives the number of rows changed. */
class LocationUpdateCallable(private val locationDao: LocationDao, private val entity: LocationEntity) : Callable<Int> {
    override fun call(): Int = locationDao.update(entity)
}

/**
 * Stores the location's characters, and its collectables that are not stored yet (locked), from
 * the server lists.
 */
class LocationDataAction(
    private val handler: LocationResultHandler<*, *>,
    private val characters: List<CharacterRestModel>,
    private val collectables: List<CollectableRestModel>
) : Action {
    override fun run() {
        val gid = handler.entity.gid
        val database = AssetSync.INSTANCE.getKoin().get<WaterDoDatabase>()
        characters.filter { it.locationGid == gid }.forEach { storeCharacter(database, it) }
        val stored = database.collectableDao().getAll().blockingGet().map { it.gid }.toSet()
        collectables.filter { it.locationGid == gid && it.gid !in stored }.forEach {
            database.collectableDao().insert(CollectableEntity.from(it))
        }
    }
}

/** Logs that a location's data is stored. */
class LocationDataHandler(private val handler: LocationResultHandler<*, *>) : Action {
    override fun run() {
        Timber.tag("SYNC-resource").d("location #${handler.entity.gid}: characters and collectables stored")
    }
}

/** Gives the theme resource once its frame animations atlas is downloaded. */
class ThemeFrameAnimationsCallable(private val resource: Resource.ThemeResource) : Callable<Resource.ThemeResource> {
    override fun call() = resource
}

/** Gives the theme resource once its background image is downloaded. */
class ThemeBackgroundCallable(private val resource: Resource.ThemeResource) : Callable<Resource.ThemeResource> {
    override fun call() = resource
}

/** Gives the theme resource once its config file is downloaded. */
class ThemeConfigCallable(private val resource: Resource.ThemeResource) : Callable<Resource.ThemeResource> {
    override fun call() = resource
}

/** Gives the skin resource once its atlas is downloaded. */
class CharacterSkinResourceCallable(private val resource: Resource.CharacterSkinResource) : Callable<Resource.CharacterSkinResource> {
    override fun call() = resource
}

/** Pairs the server theme with its resource once the basic atlas is downloaded. */
class ThemeResourcePairCallable(private val theme: ThemeRestModel, private val resource: Resource.ThemeResource) :
    Callable<Pair<ThemeRestModel, Resource.ThemeResource>> {
    override fun call() = Pair(theme, resource)
}

/** Hands the incoming pair on once the frame animations atlas is downloaded. */
class ThemePairCallable(private val pair: Pair<*, *>) : Callable<Pair<*, *>> {
    override fun call() = pair
}

/** Gives the location resource once the last location file is downloaded. */
class LocationResourceCallable(private val step: LocationBackgroundDownloader<*, *>) : Callable<Resource.LocationResource> {
    override fun call(): Resource.LocationResource = step.locationResource
}
