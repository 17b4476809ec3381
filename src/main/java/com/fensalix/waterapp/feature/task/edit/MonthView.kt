/*
 * Draws each day cell of a month grid for a RepeatingCalendarView, marking the selected day with a
 * circle and every day that the current repeat rule hits with a second circle. The setup override
 * prepares the two circle paints and text boldness, and the per-day override reads the selected
 * date, pattern and first day of week from calendarView on every draw. When a date is selected,
 * pattern and first day of week are required through checkNotNull and throw if missing. The other
 * two drawing overrides draw nothing, and the Boolean one returns false.
 */
package com.fensalix.waterapp.feature.task.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.fensalix.waterapp.R
import java.util.Calendar
import kotlin.math.min
import o.CalendarDay
import o.RepeatableTaskFactory
import o.RepeatingCalendarView
import o.RepeatingPattern
import o.RepeatingRule
import o.ThemeColors
import o.roundToInt
import org.joda.time.LocalDate

class MonthView(context: Context) : com.haibin.calendarview.MonthView(context) {
  var calendarView: RepeatingCalendarView? = null

  private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val repeatPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val repeatingPattern: RepeatingPattern
    get() = checkNotNull(calendarView?.repeatingPattern())

  private val selectedDate: LocalDate?
    get() = calendarView?.selectedDate()

  override fun b() {
    selectedPaint.color = ThemeColors.resolve(context, io.intercom.android.sdk.R.attr.colorPrimaryVariant, 0)
    // Line width is 2dp converted to pixels and rounded to a whole value.
    selectedPaint.strokeWidth = (context.resources.displayMetrics.density * 2f).roundToInt().toFloat()
    selectedPaint.strokeCap = Paint.Cap.ROUND

    repeatPaint.color = context.getColor(R.color.base01)

    k.isFakeBoldText = true
    b.isFakeBoldText = false
    c.isFakeBoldText = false
    l.isFakeBoldText = true
  }

  override fun i(
    canvas: Canvas,
    day: CalendarDay?,
    x: Int,
    y: Int
  ) {
  }

  override fun j(
    canvas: Canvas,
    day: CalendarDay?,
    x: Int,
    y: Int
  ): Boolean {
    return false
  }

  override fun k(
    canvas: Canvas,
    day: CalendarDay,
    x: Int,
    y: Int,
    hasScheme: Boolean,
    isSelected: Boolean
  ) {
    // Precondition: the day must be valid, otherwise the !! throws; day.month is 1-based here, as
    // LocalDate expects.
    val date = (if (day.isValid()) LocalDate(day.year, day.month, day.day) else null)!!

    val bool1 = date == selectedDate
    // The rule is anchored at the selected date, so with no selection no day gets the repeat
    // circle; on the selected day itself the selection circle wins over the repeat circle.
    val bool2 = selectedDate?.let { getRepeatableTaskFactory().isRepeatingOn(date, RepeatingRule(repeatingPattern, it)) } ?: false

    val cx = x + q / 2f
    val cy = y + p / 2f
    // Radius is 45% of the smaller of q and p; for q=100 and p=80 it is 36.
    val radius = min(q, p) * 0.45f
    if (bool1) {
      canvas.drawCircle(cx, cy, radius, selectedPaint)
    } else if (bool2) {
      canvas.drawCircle(cx, cy, radius, repeatPaint)
    }

    // Today gets a short line from 35% to 65% of q at 90% of p, but only when the selection circle
    // is not already on it.
    if (day.isCurrentDay && !bool1) {
      val top1 = y + p * 0.9f
      val x1 = x + q * 0.35f
      val x2 = x + q * 0.65f
      canvas.drawLine(x1, top1, x2, top1, selectedPaint)
    }

    val text = day.day.toString()
    val textX = (x + q / 2).toFloat()
    val textY = y + r
    // Text style priority: selected or repeating days first, then today, then a choice based on
    // the date.
    val textPaint = when {
      bool1 -> k
      bool2 -> k
      day.isCurrentDay -> l
      else -> {
        // Calendar months are zero-based, hence month - 1; the instance keeps the current time of
        // day, so days before today count as past and use c.
        val base: Calendar = Calendar.getInstance().apply {
          set(Calendar.YEAR, day.year)
          set(Calendar.MONTH, day.month - 1)
          set(Calendar.DAY_OF_MONTH, day.day)
        }
        when {
          base.timeInMillis < System.currentTimeMillis() -> c
          day.isCurrentMonth -> b
          else -> c
        }
      }
    }
    canvas.drawText(
      text,
      textX,
      textY,
      textPaint
    )
  }

  private fun getRepeatableTaskFactory(): RepeatableTaskFactory {
    val firstDayOfWeek = checkNotNull(calendarView?.firstDayOfWeek())
    return RepeatableTaskFactory(firstDayOfWeek)
  }
}
