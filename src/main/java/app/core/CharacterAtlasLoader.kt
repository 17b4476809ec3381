/*
 * Loads a texture atlas from the app's bundled assets and acts as the source of an RxJava Single.
 * Each subscription launches a coroutine on the given context, builds the asset paths from
 * atlasName and a scale from screen density, then emits either the loaded atlas or the exception.
 */
package app.core

import com.fensalix.waterapp.feature.collectable.character.CharacterView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Loads a Christmas character atlas (by name) from the bundled assets and emits it.
 */
class CharacterAtlasLoader<T : Any>(
    private val characterView: CharacterView,
    private val dispatcher: CoroutineContext,
    private val atlasName: String
) : SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        CoroutineScope(dispatcher).launch {
            @Suppress("UNCHECKED_CAST")
            val atlas = try {
                val atlasLoader = CharacterView.getAtlasLoaderOf(characterView)
                // The JSON descriptor and the PNG URI share atlasName, so both assets must have
                // the same base name. The scale is density / 4, so density 3.0 gives 0.75.
                atlasLoader.loadFromStream(
                    characterView.context.assets.open("textures/$atlasName.json"),
                    "file:///android_asset/textures/$atlasName.png",
                    characterView.context.resources.displayMetrics.density / 4f
                ) as T
            } catch (e: Exception) {
                // tryOnError drops the error if the subscriber has already disposed. The return
                // skips onSuccess, so each subscription emits exactly once.
                emitter.tryOnError(e)
                return@launch
            }

            emitter.onSuccess(atlas)
        }
    }
}
