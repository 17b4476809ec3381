package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * A rectangle with corners of the given radius in pixels, the padding in pixels around the bounds.
 */
class RoundedShape @JvmOverloads constructor(private val radius: Float, private val padding: Float = 0f) : Shape() {
    override fun draw(canvas: Canvas, paint: Paint, bounds: Rect) {
        canvas.drawRoundRect(RectF(bounds).apply { inset(-padding, -padding) }, radius, radius, paint)
    }
}
