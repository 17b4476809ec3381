/*
 * Paints selected ranges of years behind the year grid of a material calendar. For every selected
 * pair of millisecond timestamps it maps both ends to adapter positions. It then draws one
 * rectangle per grid row the range covers, from the middle of the start cell on the first row to
 * the middle of the end cell on the last. Two calendars are kept as fields and reused for each
 * pair.
 */
package app.core;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Iterator;

public class HighlightDecoration extends RecyclerView.n {
    public final MaterialCalendar calendar;
    public final Calendar startCalendar = CalendarUtils.newCalendar();
    public final Calendar endCalendar = CalendarUtils.newCalendar();

    public HighlightDecoration(MaterialCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.a0 state) {
        // Nothing is drawn unless the list uses a YearAdapter and a GridLayoutManager, since both
        // are cast below.
        if (!(recyclerView.getAdapter() instanceof YearAdapter) || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        YearAdapter adapter = (YearAdapter) recyclerView.getAdapter();
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        for (Iterator iterator = calendar.i.M().iterator(); iterator.hasNext(); ) {
            Pair3 item = (Pair3) iterator.next();
            // Pairs with either end null are skipped.
            if (item.first == null || item.second == null) {
                continue;
            }
            startCalendar.setTimeInMillis((Long) item.first);
            endCalendar.setTimeInMillis((Long) item.second);
            int startItem = adapter.positionForYear(startCalendar.get(Calendar.YEAR));
            int endItem = adapter.positionForYear(endCalendar.get(Calendar.YEAR));

            View startView = layoutManager.F(startItem);
            View endView = layoutManager.F(endItem);

            // Rows of the grid that the selected range spans
            int startPos = startItem / layoutManager.O;
            int endPos = endItem / layoutManager.O;
            // With O of 3, positions 4 and 10 give rows 1 and 3, so up to three rectangles are
            // drawn.
            for (int position = startPos; position <= endPos; position++) {
                View firstView = layoutManager.F(layoutManager.O * position);

                // A row is drawn only if its first cell's view exists; its vertical extent is that
                // view's bounds inset by the calendar's top and bottom values.
                if (firstView != null) {
                    int top = firstView.getTop() + calendar.m.d.a.top;
                    int bottom = firstView.getBottom() - calendar.m.d.a.bottom;
                    int left;
                    // Middle rows span the full width; only the first row starts at the start
                    // cell's center and only the last row ends at the end cell's center.
                    if (position == startPos) {
                        int width = startView.getLeft();
                        left = width + (startView.getWidth() / 2);
                    } else {
                        left = 0;
                    }

                    int right;
                    if (position == endPos) {
                        int width = endView.getLeft();
                        right = width + (endView.getWidth() / 2);
                    } else {
                        right = recyclerView.getWidth();
                    }

                    canvas.drawRect(left, top, right, bottom, calendar.m.h);
                }
            }
        }
    }
}
