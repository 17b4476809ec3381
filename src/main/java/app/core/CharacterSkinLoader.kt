package app.core

import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Looks up the stored character skin with the given gid; empty when there is none.
 */
class CharacterSkinLoader(private val database: WaterDoDatabase) : Function<Long, MaybeSource<CharacterSkinEntity>> {
    override fun apply(gid: Long): MaybeSource<CharacterSkinEntity> {
        return database.characterSkinDao().getAllCharacterSkins()
            .flatMapMaybe { skins ->
                skins.firstOrNull { it.gid == gid }?.let { Maybe.just(it) } ?: Maybe.empty()
            }
    }
}
