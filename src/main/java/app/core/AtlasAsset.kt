package app.core

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Array
import com.fensalix.util.atlas.AtlasMeta
import com.google.gson.Gson

/**
 * A texture atlas read from a TexturePacker JSON atlas (AtlasMeta). A frame named "name_<n>.png" is
 * frame n of the region "name"; any other frame keeps its full name.
 */
class AtlasAsset(texture: Texture, meta: AtlasMeta) : TextureAtlas() {
    init {
        val indexed = Regex("(.*)_(\\d+)\\.png")
        // Frames go in by region name, then by number, so frame 10 follows frame 9 in findRegions.
        val sorted = meta.frames.entries.sortedWith(compareBy({ indexed.matchEntire(it.key)?.groupValues?.get(1) ?: it.key },
            { indexed.matchEntire(it.key)?.groupValues?.get(2)?.toInt() ?: -1 }))
        for ((key, frame) in sorted) {
            val match = indexed.matchEntire(key)
            val region = addRegion(match?.groupValues?.get(1) ?: key, texture, frame.frame.x, frame.frame.y, frame.frame.w, frame.frame.h)
            region.index = match?.groupValues?.get(2)?.toInt() ?: -1
            region.originalWidth = frame.sourceSize.w
            region.originalHeight = frame.sourceSize.h
            // JSON offsets count from the top, atlas offsets from the bottom.
            region.offsetX = frame.spriteSourceSize.x.toFloat()
            region.offsetY = (frame.sourceSize.h - frame.spriteSourceSize.y - frame.spriteSourceSize.h).toFloat()
        }
    }

    /** Loads the atlas JSON and, as a dependency, the sheet image named in its meta beside it. */
    class Loader(resolver: FileHandleResolver) : SynchronousAssetLoader<AtlasAsset, Loader.Parameters>(resolver) {
        class Parameters : AssetLoaderParameters<AtlasAsset>()

        private fun meta(file: FileHandle) = Gson().fromJson(file.readString("UTF-8"), AtlasMeta::class.java)

        override fun getDependencies(fileName: String, file: FileHandle, parameter: Parameters?): Array<AssetDescriptor<*>> =
            Array.with(AssetDescriptor(file.sibling(meta(file).meta.image), Texture::class.java))

        override fun load(manager: AssetManager, fileName: String, file: FileHandle, parameter: Parameters?): AtlasAsset {
            val meta = meta(file)
            return AtlasAsset(manager.get(file.sibling(meta.meta.image).path(), Texture::class.java), meta)
        }
    }
}
