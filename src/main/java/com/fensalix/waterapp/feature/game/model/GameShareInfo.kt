/*
 * Describes what can be shared from the game as one of three variants, island, development or
 * gallery; the sealed parent lets a when expression cover all three without an else branch.
 */
package com.fensalix.waterapp.feature.game.model

import androidx.annotation.Keep

sealed class GameShareInfo {

    @Keep
    data class Island(
        val type: String,
        val imageUri: String,
        val title: String,
        val titleTwoLine: String,
        val subhead: String,
        val description: String,
        val footer: String
    ) : GameShareInfo() {
        companion object {
            /**
             * Fixed tag for this variant; the type property passed to the constructor is not
             * checked against it.
             */
            const val TYPE: String = "island"
        }
    }

    @Keep
    data class Development(
        val type: String,
        val imageUri: String,
        val title: String,
        val subhead: String,
        val description: String,
        val footer: String
    ) : GameShareInfo() {
        companion object {
            const val TYPE: String = "development"
        }
    }

    @Keep
    data class Gallery(
        val type: String,
        val imageUris: List<String>,
        val imageName: String,
        val message: String
    ) : GameShareInfo() {
        companion object {
            const val TYPE: String = "gallery"
        }
    }
}
