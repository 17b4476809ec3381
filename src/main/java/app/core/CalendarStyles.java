/*
 * Reads the calendar style attributes once and turns each day, year, selected, today, in-range and
 * invalid-day style resource into a DayStyle. It also builds a Paint whose colour is taken from a
 * ColorStateList attribute. The TypedArray is obtained from the result of MaterialAttributes.K
 * against the attribute set StyleableIds.p, and the numeric indices below select entries of that
 * set.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarStyles {
    public final DayStyle dayInRangeStyle;
    public final DayStyle dayInvalidStyle;
    public final DayStyle dayStyle;
    public final Paint paint;
    public final DayStyle selectedDayStyle;
    public final DayStyle todayStyle;
    public final DayStyle yearSelectedStyle;
    public final DayStyle yearStyle;

    public CalendarStyles(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MaterialAttributes.K(context, 2130969257, MaterialCalendar.class.getCanonicalName()), StyleableIds.p);
        // getResourceId returns 0 when an attribute is not set, so DayStyle.a can receive 0.
        this.dayStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(3, 0));
        this.yearStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(1, 0));
        this.selectedDayStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(2, 0));
        this.todayStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(4, 0));
        // The ColorStateList is read here because the array is recycled further down, before the
        // Paint is finished.
        ColorStateList p = MaterialAttributes.p(context, obtainStyledAttributes, 5);
        this.yearSelectedStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(7, 0));
        this.dayInRangeStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(6, 0));
        this.dayInvalidStyle = DayStyle.a(context, obtainStyledAttributes.getResourceId(8, 0));
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(p.getDefaultColor());
        // recycle has to follow every read, because a recycled TypedArray must not be used again.
        obtainStyledAttributes.recycle();
    }
}
