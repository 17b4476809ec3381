package app.core

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import fensalix.utils.stuikit.button.GeneralButton

/**
 * Presses the button while touched (moving its face down onto the shadow when the animation is
 * on) and clicks it when the touch is lifted.
 */
class ButtonTouchListener(private val button: GeneralButton) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                button.isPressed = true
                if (button.buttonAnimationEnabled) view.translationY = button.context.dpToPx(3)
            }
            MotionEvent.ACTION_UP -> {
                release(view)
                button.performClick()
            }
            MotionEvent.ACTION_CANCEL -> release(view)
        }
        return true
    }

    private fun release(view: View) {
        button.isPressed = false
        view.translationY = 0f
    }
}
