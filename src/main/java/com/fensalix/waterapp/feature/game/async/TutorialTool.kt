/*
 * Models tutorial steps as a closed set of cases: a dialog text, a finger gesture placed at x and
 * y with a rotation, or a list of pages. A `when` over TutorialTool can cover every case without
 * an else branch.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep

@Keep
sealed class TutorialTool {
    @Keep
    data class Dialog(val data: String) : TutorialTool()

    @Keep
    data class Finger(val data: FingerData) : TutorialTool() {
        @Keep
        data class FingerData(
            val type: FingerType,
            val x: Float,
            val y: Float,
            val rotation: Float
        )

        @Keep
        enum class FingerType {
            ONCE, TWICE, SWIPE
        }
    }

    @Keep
    data class Pages(val data: List<Page>) : TutorialTool() {
        @Keep
        data class Page(
            val imageName: String,
            val title: String,
            val content: String,
            val btnFirst: Button?,
            val btnSecond: Button?
        ) {
            @Keep
            data class Button(
                val text: String,
                val imageName: String,
                val imagePosition: ImagePosition,
                val backgroundColorHex: Int,
                val foregroundColorHex: Int
            ) {
                @Keep
                enum class ImagePosition {
                    Left, Right, Top, Bottom
                }
            }
        }
    }
}
