/*
 * Tutorial tool kinds; TutorialHandler picks one by its name from the request key.
 */
package com.fensalix.waterapp.feature.game.async

import androidx.annotation.Keep

@Keep
enum class ToolType {
  FINGER, DIALOGUE, PAGES
}
