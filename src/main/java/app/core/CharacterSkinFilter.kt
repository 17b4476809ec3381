/*
 * Maps each skin to a Maybe holding its resource when the skin is unlocked, and to an empty Maybe
 * otherwise. Used with flatMapMaybe, this drops every locked skin from a stream.
 */
package app.core

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Lets only an unlocked skin through, wrapped as its resource.
 */
object CharacterSkinFilter : Function<CharacterSkinEntity, MaybeSource<Resource.CharacterSkinResource>> {
    override fun apply(skin: CharacterSkinEntity): MaybeSource<Resource.CharacterSkinResource> {
        return if (skin.isUnlocked) Maybe.just(Resource.CharacterSkinResource(skin)) else Maybe.empty()
    }
}
