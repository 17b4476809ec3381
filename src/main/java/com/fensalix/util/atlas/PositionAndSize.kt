/*
 * Integer rectangle as top-left corner plus width and height.
 */
package com.fensalix.util.atlas

import androidx.annotation.Keep

@Keep
data class PositionAndSize (
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int
)
