/*
 * A click listener that moves the calendar one month back or forward by changing its month offset
 * by one.
 */
package app.core;

import android.view.View;

import com.fensalix.lib.stcalendar.StCalendarView;

/** The calendar's month buttons: kind 0 shows the previous month, 1 the next. */
public final class CalendarButtonListener implements View.OnClickListener {
    public final int kind;
    public final StCalendarView calendarView;

    public CalendarButtonListener(int kind, StCalendarView calendarView) {
        this.kind = kind;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 counts as forward; for example, offset 2 with kind 0 becomes 1,
        // and with kind 1 it becomes 3.
        calendarView.setMonthOffset(calendarView.getMonthOffset() + (kind == 0 ? -1 : 1));
    }
}
