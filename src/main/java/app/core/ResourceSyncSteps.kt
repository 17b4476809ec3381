package app.core

import com.fensalix.waterapp.api.model.CharacterRestModel
import com.fensalix.waterapp.api.model.CharacterSkinRestModel
import com.fensalix.waterapp.api.model.CollectableRestModel
import com.fensalix.waterapp.api.model.LocationRestModel
import com.fensalix.waterapp.api.model.ThemeRestModel
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.CharacterEntity
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.data.db.entity.LocationEntity
import com.fensalix.waterapp.data.db.entity.ThemeEntity
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber
import java.io.File

private val log = Timber.tag("SYNC-resource")

/** Ends the freemium location unlock once its answer is in. */
object FreemiumLocationsCompleter : Function<Any, Completable> {
    override fun apply(it: Any): Completable = Completable.complete()
}

/** Pairs the server's location list with the stored rows. */
class LocationsResponseHandler<T, R>(private val service: ResourceSyncService) :
    Function<List<LocationRestModel>, Single<Pair<List<LocationRestModel>, List<LocationEntity>>>> {
    override fun apply(locations: List<LocationRestModel>) =
        Single.zip(Single.just(locations), service.database.locationDao().getAllLocations(), ::Pair)
}

/**
 * Stores the server's locations, keeping the unlocked and seen flags of stored rows; stored rows
 * are updated in place, since replacing them would drop their characters, collectables and themes.
 */
class LocationsSaver<T>(private val service: ResourceSyncService) :
    Function<Pair<List<LocationRestModel>, List<LocationEntity>>, Completable> {
    override fun apply(pair: Pair<List<LocationRestModel>, List<LocationEntity>>) = Completable.fromAction {
        for (location in pair.first) {
            val entity = LocationEntity.Companion(null).from(location)
            pair.second.firstOrNull { it.gid == location.gid }?.let {
                entity.isUnlocked = it.isUnlocked
                entity.isSeen = it.isSeen
            }
            if (service.database.locationDao().update(entity) == 0) {
                service.database.locationDao().insertLocation(entity)
            }
        }
    }
}

/** Logs the start of the location sync. */
object LocationsSyncStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("sync locations: start")
}

/** Logs the end of the location sync. */
object LocationsSyncEndListener : Action {
    override fun run() = log.d("sync locations: end")
}

/** Logs a failed location sync. */
object LocationsSyncErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "sync locations: failed")
}

/** Hands the characters on one by one. */
object CharactersResponseMapper : Function<List<CharacterRestModel>, Iterable<CharacterRestModel>> {
    override fun apply(characters: List<CharacterRestModel>): Iterable<CharacterRestModel> = characters
}

/** Stores one character unless it is stored already (replacing the row would drop its skins). */
class CharactersSaver<T>(private val service: ResourceSyncService) : Function<CharacterRestModel, Completable> {
    override fun apply(character: CharacterRestModel) = Completable.fromAction {
        storeCharacter(service.database, character)
    }
}

internal fun storeCharacter(database: WaterDoDatabase, character: CharacterRestModel) {
    if (!database.characterDao().findByGid(character.gid).map { true }.onErrorReturnItem(false).blockingGet()) {
        database.characterDao().insertCharacter(CharacterEntity.from(character))
    }
}

/** Logs the start of the character sync. */
class CharactersSyncHandler<T>(private val service: ResourceSyncService) : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("sync characters: start")
}

/** Pairs the server's skin list with the stored rows. */
class CharacterSkinsResponseHandler<T, R>(private val service: ResourceSyncService) :
    Function<List<CharacterSkinRestModel>, Single<Pair<List<CharacterSkinRestModel>, List<CharacterSkinEntity>>>> {
    override fun apply(skins: List<CharacterSkinRestModel>) =
        Single.zip(Single.just(skins), service.database.characterSkinDao().getAllCharacterSkins(), ::Pair)
}

/**
 * Stores the server's skins, keeping the unlocked and seen flags of stored rows, then downloads
 * the atlas of each unlocked skin into character_skin/.
 */
class CharacterSkinsSaver<T>(private val service: ResourceSyncService) :
    Function<Pair<List<CharacterSkinRestModel>, List<CharacterSkinEntity>>, Completable> {
    override fun apply(pair: Pair<List<CharacterSkinRestModel>, List<CharacterSkinEntity>>): Completable {
        val downloads = ArrayList<Completable>()
        return Completable.fromAction {
            for (skin in pair.first) {
                val entity = CharacterSkinEntity.from(skin)
                pair.second.firstOrNull { it.gid == skin.gid }?.let {
                    entity.isUnlocked = it.isUnlocked
                    entity.isSeen = it.isSeen
                }
                service.database.characterSkinDao().insertCharacterSkin(entity)
                if (entity.isUnlocked) {
                    downloads.add(AssetSync.INSTANCE.downloadAtlas(skin.atlasJsonUrl, skin.atlasImageUrl,
                        File(service.filesDir, "character_skin/"), Resource.CharacterSkinResource(entity).atlasFileName(), false))
                }
            }
        }.andThen(Completable.defer { Completable.concat(downloads) })
    }
}

/** Logs the start of the skin sync. */
object CharacterSkinsSyncStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("sync character skins: start")
}

/** Logs the end of the skin sync. */
object CharacterSkinsSyncEndListener : Action {
    override fun run() = log.d("sync character skins: end")
}

/** Logs a failed skin sync. */
object CharacterSkinsSyncErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "sync character skins: failed")
}

/** Pairs the server's collectable list with the stored rows. */
class CollectablesResponseHandler<T, R>(private val service: ResourceSyncService) :
    Function<List<CollectableRestModel>, Single<Pair<List<CollectableRestModel>, List<CollectableEntity>>>> {
    override fun apply(collectables: List<CollectableRestModel>) =
        Single.zip(Single.just(collectables), service.database.collectableDao().getAll(), ::Pair)
}

/** Stores the server's collectables, keeping the unlocked and seen flags of stored rows. */
class CollectablesSaver<T>(private val service: ResourceSyncService) :
    Function<Pair<List<CollectableRestModel>, List<CollectableEntity>>, Completable> {
    override fun apply(pair: Pair<List<CollectableRestModel>, List<CollectableEntity>>) = Completable.fromAction {
        for (collectable in pair.first) {
            val entity = CollectableEntity.from(collectable)
            pair.second.firstOrNull { it.gid == collectable.gid }?.let {
                entity.isUnlocked = it.isUnlocked
                entity.isSeen = it.isSeen
            }
            service.database.collectableDao().insert(entity)
        }
    }
}

/** Logs the start of the collectable sync. */
object CollectablesSyncStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("sync collectables: start")
}

/** Logs the end of the collectable sync. */
object CollectablesSyncEndListener : Action {
    override fun run() = log.d("sync collectables: end")
}

/** Logs a failed collectable sync. */
object CollectablesSyncErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "sync collectables: failed")
}

/** Pairs each server theme with its stored row, if any. */
class ThemesResponseHandler<T, R>(private val service: ResourceSyncService) :
    Function<List<ThemeRestModel>, Single<List<Pair<ThemeRestModel, ThemeEntity?>>>> {
    override fun apply(themes: List<ThemeRestModel>) = Single.fromCallable {
        themes.map { it to service.database.themeDao().getTheme(it.gid).blockingGet() }
    }
}

/**
 * Stores the server's themes, keeping the unlocked flag of stored rows, then downloads the files
 * of each unlocked theme into theme/.
 */
class ThemesSaver<T>(private val service: ResourceSyncService) :
    Function<List<Pair<ThemeRestModel, ThemeEntity?>>, Completable> {
    override fun apply(themes: List<Pair<ThemeRestModel, ThemeEntity?>>): Completable {
        val downloads = ArrayList<Completable>()
        return Completable.fromAction {
            for ((theme, stored) in themes) {
                val entity = ThemeEntity.from(theme)
                entity.isUnlocked = stored?.isUnlocked ?: false
                service.database.themeDao().insertTheme(entity)
                if (entity.isUnlocked) {
                    downloads.add(AssetSync.INSTANCE.loadTheme(service, theme, entity, false).ignoreElement())
                }
            }
        }.andThen(Completable.defer { Completable.concat(downloads) })
    }
}

/** Logs the start of the theme sync. */
object ThemesSyncStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("sync themes: start")
}

/** Logs the end of the theme sync. */
object ThemesSyncEndListener : Action {
    override fun run() = log.d("sync themes: end")
}

/** Logs a failed theme sync. */
object ThemesSyncErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "sync themes: failed")
}

/** Pairs each server location with its stored row, if any. */
object LocationsPairHandler :
    Function<Pair<List<LocationRestModel>, List<LocationEntity>>, Single<List<Pair<LocationRestModel, LocationEntity?>>>> {
    override fun apply(pair: Pair<List<LocationRestModel>, List<LocationEntity>>) = Single.just(
        pair.first.map { location -> location to pair.second.firstOrNull { it.gid == location.gid } }
    )
}

/** Hands the location pairs on one by one. */
object LocationsPairMapper :
    Function<List<Pair<LocationRestModel, LocationEntity?>>, Iterable<Pair<LocationRestModel, LocationEntity?>>> {
    override fun apply(pairs: List<Pair<LocationRestModel, LocationEntity?>>): Iterable<Pair<LocationRestModel, LocationEntity?>> = pairs
}

/** Keeps the locations that are unlocked here. */
object LocationsUpdateFilter : Predicate<Pair<LocationRestModel, LocationEntity?>> {
    override fun test(pair: Pair<LocationRestModel, LocationEntity?>) = pair.second?.isUnlocked == true
}

/** Stores an unlocked location with its data and downloads its files and its default theme's. */
class LocationsUpdater<T>(
    private val service: ResourceSyncService,
    private val database: WaterDoDatabase,
    private val api: Api
) : Function<Pair<LocationRestModel, LocationEntity?>, Completable> {
    override fun apply(pair: Pair<LocationRestModel, LocationEntity?>): Completable =
        AssetSync.INSTANCE.loadLocation(service, database, api, pair.first, pair.second, false).ignoreElement()
}
