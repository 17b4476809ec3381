/*
 * Declares the keep-annotated data shape of a theme: its gid, name key, prefix, gradient colour
 * stops, object and character ids, image scale and named animations.
 */
package com.fensalix.waterapp.feature.collectable.theme

import androidx.annotation.Keep
import app.core.ThemeAnimation

/**
 * Json object of a theme.
 */

@Keep
data class ThemeJson(
    val gid: Long,
    val nameKey: String,
    val prefix: String,
    val gradientColors: List<ColorPosition>,
    val objectIds: List<Long>,
    val imageScale: Int,
    val animation: Map<String, ThemeAnimation>,
    val characterIds: List<Long>
) {
    /**
     * One gradient stop, pairing a colour string with its float location along the gradient.
     */
    @Keep
    data class ColorPosition(
        val color: String,
        val location: Float
    )
}
