package app.core

import com.fensalix.waterapp.feature.collectable.character.CharacterView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the Christmas character atlas from the bundled assets and emits it.
 */
class CharacterAtlasLoader<T>(
    private val characterView: CharacterView,
    private val dispatcher: CoroutineDispatcher
) : SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        CoroutineScope(dispatcher).launch {
            val atlasLoader = CharacterView.atlasLoaderOf(characterView)
            @Suppress("UNCHECKED_CAST")
            val atlas = atlasLoader.loadFromStream(
                characterView.context.assets.open("textures/character_01_xmas_atlas.json"),
                "file:///android_asset/textures/character_01_xmas_atlas.png",
                characterView.context.resources.displayMetrics.density / 4f
            ) as T

            // The result is emitted on the dispatcher's thread, and the cast to T is unchecked.
            emitter.onSuccess(atlas)
        }
    }
}
