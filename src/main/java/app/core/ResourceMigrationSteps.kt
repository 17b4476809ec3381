package app.core

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.data.db.entity.CollectableEntity
import com.fensalix.waterapp.data.db.entity.ThemeEntity
import com.fensalix.waterapp.feature.sync.ResourceSyncService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

private val log = Timber.tag("SYNC-resource")

/** Keeps the locally unlocked skins. */
object CharacterSkinsMigrationHandler : Function<List<CharacterSkinEntity>, Single<List<CharacterSkinEntity>>> {
    override fun apply(skins: List<CharacterSkinEntity>) = Single.just(skins.filter { it.isUnlocked })
}

/** Hands the skins on one by one. */
object CharacterSkinsMigrationMapper : Function<List<CharacterSkinEntity>, Iterable<CharacterSkinEntity>> {
    override fun apply(skins: List<CharacterSkinEntity>): Iterable<CharacterSkinEntity> = skins
}

/** Unlocks the character of a locally unlocked skin on the server. */
class CharacterSkinsMigrator<T>(private val service: ResourceSyncService) : Function<CharacterSkinEntity, Completable> {
    override fun apply(skin: CharacterSkinEntity): Completable = service.restApi.unlockFreemiumCharacter(skin.characterGid)
}

/** Logs the start of the skin migration. */
object CharacterSkinsMigrationStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("migrate character skins: start")
}

/** Logs the end of the skin migration. */
object CharacterSkinsMigrationEndListener : Action {
    override fun run() = log.d("migrate character skins: end")
}

/** Logs a failed skin migration. */
object CharacterSkinsMigrationErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "migrate character skins: failed")
}

/** Keeps the locally unlocked collectables. */
object CollectablesMigrationHandler : Function<List<CollectableEntity>, Single<List<CollectableEntity>>> {
    override fun apply(collectables: List<CollectableEntity>) = Single.just(collectables.filter { it.isUnlocked })
}

/** Hands the collectables on one by one. */
object CollectablesMigrationMapper : Function<List<CollectableEntity>, Iterable<CollectableEntity>> {
    override fun apply(collectables: List<CollectableEntity>): Iterable<CollectableEntity> = collectables
}

/** Unlocks the location of a locally unlocked collectable on the server. */
class CollectablesMigrator<T>(private val service: ResourceSyncService) : Function<CollectableEntity, Completable> {
    override fun apply(collectable: CollectableEntity): Completable =
        service.restApi.unlockFreemiumLocation(collectable.locationGid).ignoreElement()
}

/** Logs the start of the collectable migration. */
object CollectablesMigrationStartListener : Consumer<Disposable> {
    override fun accept(it: Disposable) = log.d("migrate collectables: start")
}

/** Logs a failed collectable migration. */
object CollectablesMigrationErrorListener : Consumer<Throwable> {
    override fun accept(error: Throwable) = log.d(error, "migrate collectables: failed")
}

/** Keeps the locally unlocked themes. */
object ThemesMigrationHandler : Function<List<ThemeEntity>, Single<List<ThemeEntity>>> {
    override fun apply(themes: List<ThemeEntity>) = Single.just(themes.filter { it.isUnlocked })
}

/** Hands the themes on one by one. */
object ThemesMigrationMapper : Function<List<ThemeEntity>, Iterable<ThemeEntity>> {
    override fun apply(themes: List<ThemeEntity>): Iterable<ThemeEntity> = themes
}

/** Unlocks a locally unlocked theme on the server. */
class ThemesMigrator<T>(private val service: ResourceSyncService) : Function<ThemeEntity, Completable> {
    override fun apply(theme: ThemeEntity): Completable = service.restApi.unlockTheme(theme.gid)
}
