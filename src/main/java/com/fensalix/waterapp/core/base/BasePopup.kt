/*
 * Base popup with a rounded white background, about 4dp of elevation, a custom animation, and
 * dismissal on outside touches.
 */
package com.fensalix.waterapp.core.base

import android.content.Context
import android.widget.PopupWindow
import com.fensalix.waterapp.R
import kotlin.math.roundToInt

abstract class BasePopup(context: Context) : PopupWindow() {
    init {
        // Rounds to whole pixels; at density 2.75 this gives 11.
        elevation = (context.resources.displayMetrics.density * 4).roundToInt().toFloat()
        setBackgroundDrawable(context.getDrawable(R.drawable.bg_white_round8))
        animationStyle = R.style.PopupAnimationStyle
        isOutsideTouchable = true
    }
}
