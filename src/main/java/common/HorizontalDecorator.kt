/*
 * Reserves a fixed-height gap below each RecyclerView row and paints a coloured line into the gaps
 * between attached rows.
 */
package common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws a horizontal line of the given height (dp) and colour under every row but the last. */
class HorizontalDecorator(context: Context, heightDp: Int, color: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to pixels with the display density, then floors the result to at least 1 px: 1
     * dp at density 0.75 gives 0, then 1.
     */
    private val height = (heightDp * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row, the last one included, gets the bottom gap; onDraw only leaves the last gap
        // unpainted.
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops before the last attached child, so one or zero children draw nothing.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                (child.bottom + height).toFloat(), paint)
        }
    }
}
