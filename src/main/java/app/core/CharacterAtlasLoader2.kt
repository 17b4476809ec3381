package app.core

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core.uk4
import app.core.wk4

class CharacterAtlasLoader2(
    val view: CharacterView,
    val skin: CharacterSkinEntity,
    val dispatcher: CoroutineDispatcher,
) : wk4<Atlas> {
    /**
     * Returns at once. The atlas is emitted later on the dispatcher, in a scope this class does
     * not keep.
     */
    override fun a(emitter: uk4<Atlas>) {
        val path = File(view.context.filesDir, CharacterSkinFiles.AtlasFile(skin).path())
        CoroutineScope(dispatcher).launch {
            // Scale is a quarter of the screen density, for example density 2.0 gives 0.5.
            val atlas = view.atlasLoader.loadFromFile(path, view.context.resources.displayMetrics.density / 4)
            emitter.a(atlas)
        }
    }
}
