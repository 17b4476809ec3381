/*
 * Integer width and height, used for sheet and frame source sizes.
 */
package com.fensalix.util.atlas

import androidx.annotation.Keep

@Keep
data class Size (
    val w: Int,
    val h: Int
)
