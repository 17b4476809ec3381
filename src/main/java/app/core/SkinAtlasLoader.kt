/*
 * Loads a character skin's texture atlas from the app's files directory as an RxJava Single.
 * Subscribing starts a coroutine on the given dispatcher, and the loaded atlas or any thrown error
 * is passed to the emitter.
 */
package app.core

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import java.io.File
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SkinAtlasLoader(
    val view: CharacterView,
    val skin: CharacterSkinEntity,
    val dispatcher: CoroutineContext,
) : SingleOnSubscribe<Atlas> {
    override fun subscribe(emitter: SingleEmitter<Atlas>) {
        val path = File(view.context.filesDir, Resource.CharacterSkinResource(skin).atlasPath())
        CoroutineScope(dispatcher + CoroutineExceptionHandler { _, error -> emitter.onError(error) }).launch {
            // The scale is a quarter of the screen density, so density 3.0 gives 0.75.
            val atlas = view.atlasLoader.loadFromFile(path, view.context.resources.displayMetrics.density / 4)
            emitter.onSuccess(atlas)
        }
    }
}
