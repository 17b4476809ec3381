package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * A rectangle with corners of the given radius in pixels.
 */
class RoundedShape(private val radius: Float) : Shape() {
    override fun draw(canvas: Canvas, paint: Paint, bounds: Rect) {
        canvas.drawRoundRect(RectF(bounds), radius, radius, paint)
    }
}
