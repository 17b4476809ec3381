package app.core

import android.graphics.Bitmap
import com.fensalix.util.atlas.AtlasMeta
import com.fensalix.util.atlas.Frame

/**
 * A decoded atlas sheet with its TexturePacker JSON model; frames are looked up by file name.
 */
data class Atlas(
    @JvmField val bitmap: Bitmap,
    @JvmField val jsonModel: AtlasMeta
) {
    fun getFrame(name: String): Frame? = jsonModel.frames[name]
}
