/*
 * Draws a donut chart. Filled wedges run clockwise from twelve o'clock, white dividing lines mark
 * the slice edges, and a white centre disk covers the middle. onMeasure fixes the size from the
 * slice count and stores the centre point, which onDraw then reads. Setting the list re-runs both.
 */
package com.fensalix.waterapp.feature.dailyreview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class SummaryPieChart : View {
  private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.STROKE
    // Rounds 2dp to whole pixels so dividers stay crisp.
    strokeWidth = (context.resources.displayMetrics.density * 2f).roundToInt().toFloat()
  }
  private val centerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
  }

  /**
   * Each pair is (color, fraction of the full circle). For example, 0.25 gives a 90° slice.
   * Fractions are not checked or normalised. Setting a new list triggers a new layout, as the size
   * depends on the slice count, and a redraw.
   */
  var colorPercentageList: List<Pair<Int, Float>> = emptyList()
    set(value) {
      field = value
      requestLayout()
      invalidate()
    }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val radius: Float = Math.min(measuredWidth, measuredHeight) / 2f
    // Canvas angles count clockwise from three o'clock, so -90 starts at the top. Each step
    // returns the next start angle. For [(a, 0.5), (b, 0.25)], a sweeps 180° from -90 and b sweeps
    // 90° from 90.
    colorPercentageList.fold(initial = -90f) { startAngle, colorPercentage ->
      val angle = 360f * colorPercentage.second
      fillPaint.color = colorPercentage.first
      canvas.drawArc(0f, 0f, radius * 2, radius * 2, startAngle, angle, true, fillPaint)
      startAngle + angle
    }
    // A single slice has no edge to mark.
    if (colorPercentageList.size > 1) {
      // Repeats the walk in radians from -π/2 so each line lands on a wedge's start edge.
      colorPercentageList.fold(initial = (-Math.PI / 2).toFloat()) { startRadian, colorPercentage ->
        val radian = startRadian
        canvas.drawLine(
          center.x,
          center.y,
          center.x + radius * cos(radian),
          center.y + radius * sin(radian),
          strokePaint,
        )
        radian + 2 * Math.PI.toFloat() * colorPercentage.second
      }
    }
    canvas.drawCircle(
      center.x,
      center.y,
      if (colorPercentageList.size > 5) {
        (context.resources.displayMetrics.density * 42f).roundToInt().toFloat()
      } else {
        (context.resources.displayMetrics.density * 33f).roundToInt().toFloat()
      },
      centerPaint,
    )
  }

  /**
   * Holds the view centre and is filled by onMeasure.
   */
  val center: PointF = PointF()
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The measure specs are ignored. The view is always square, 134dp for more than five slices
    // and 104dp otherwise.
    val size = if (colorPercentageList.size > 5) {
      (context.resources.displayMetrics.density * 134f).roundToInt()
    } else {
      (context.resources.displayMetrics.density * 104f).roundToInt()
    }
    setMeasuredDimension(size, size)
    center.set(size / 2f, size / 2f)
  }
}
