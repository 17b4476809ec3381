/*
 * An outfit id with its unlock flag; the companion lists the known outfit ids.
 */
package com.fensalix.waterapp.feature.game.outfit

import androidx.annotation.Keep

@Keep
data class Outfit(val id: Int, val unlock: Boolean) {
    companion object {
        const val DEFAULT = 0
        const val CHRISTMAS_2022 = 1
    }
}
