package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * The outline a showcase cuts out of its overlay around the target.
 */
abstract class Shape {
    abstract fun draw(canvas: Canvas, paint: Paint, bounds: Rect)
}
