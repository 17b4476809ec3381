/*
 * One atlas entry, with Android Rects derived from its coordinates.
 */
package com.fensalix.util.atlas

import android.graphics.Rect
import androidx.annotation.Keep

@Keep
data class Frame(
    val frame: PositionAndSize,
    val rotated: Boolean,
    val trimmed: Boolean,
    val spriteSourceSize: PositionAndSize,
    val sourceSize: Size
){
    /**
     * Rect takes right and bottom edges, so x 10 with w 5 gives right 15.
     */
    val rect = Rect(
        frame.x,
        frame.y,
        frame.x + frame.w,
        frame.y + frame.h
    )
    /**
     * Built at construction, so copy() as used by scaleBy recomputes both rects.
     */
    val spriteSourceRect = Rect(
        spriteSourceSize.x,
        spriteSourceSize.y,
        spriteSourceSize.x + spriteSourceSize.w,
        spriteSourceSize.y + spriteSourceSize.h
    )
}
