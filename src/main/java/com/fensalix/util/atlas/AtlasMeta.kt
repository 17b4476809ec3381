/*
 * Models an atlas as named frames plus sheet metadata, and yields a resized copy.
 */
package com.fensalix.util.atlas

import androidx.annotation.Keep

@Keep
data class AtlasMeta(
    val frames: Map<String, Frame>,
    val meta: Meta
) {
    /**
     * Scales every frame rectangle and the sheet size, rounding to whole pixels.
     */
    fun scaleBy(scale: Float): AtlasMeta {
        // Math.round rounds half up, so 15 at scale 0.5 gives 7.5 and then 8.
        fun Int.scaled() = Math.round(this * scale)
        fun PositionAndSize.scaled() = PositionAndSize(x.scaled(), y.scaled(), w.scaled(), h.scaled())
        fun Size.scaled() = Size(w.scaled(), h.scaled())
        // Keys, flags, image and format pass through unchanged; meta.scale multiplies, so repeated
        // scaling compounds.
        return AtlasMeta(
            frames.mapValues { (_, f) ->
                f.copy(frame = f.frame.scaled(), spriteSourceSize = f.spriteSourceSize.scaled(), sourceSize = f.sourceSize.scaled())
            },
            meta.copy(size = meta.size.scaled(), scale = meta.scale * scale)
        )
    }
}
