/*
 * Handles taps on the day cells of a calendar month grid. A tap inside the shown month is checked
 * against the calendar behind the owner's day listener. An accepted day updates that calendar's
 * selection, tells each registered SelectionListener and redraws the month list, and also the year
 * selector when one exists.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MaterialCalendar$d;
import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

public class DayItemClickListener implements AdapterView.OnItemClickListener {

    public final MonthsAdapter owner;

    public final MaterialCalendarGridView gridView;

    public DayItemClickListener(MonthsAdapter provider, MaterialCalendarGridView grid) {
        owner = provider;
        gridView = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View gridView, int position, long id) {
        // Reads the grid passed to the constructor, not the clicked-view parameter, which happens
        // to share the field's name.
        final MonthGridAdapter adapter = this.gridView.getAdapter();
        // Only days inside the shown month react to clicks
        if (position >= adapter.firstPositionInMonth() && position <= adapter.lastPositionInMonth()) {
            MaterialCalendar.e listener = owner.onDayClickListener;
            long day = this.gridView.getAdapter().getItem(position);
            // The owner's listener must be a MaterialCalendar$d, or this cast throws
            // ClassCastException. Its this$0 is the calendar that every later step acts on.
            MaterialCalendar$d dayListener = (MaterialCalendar$d) listener;
            // When t0 returns false for the day, the tap changes nothing.
            if (dayListener.this$0.j.j.t0(day)) {
                dayListener.this$0.i.R0(day);
                // Every listener in g gets the same G0 value, read after R0(day) has run.
                for (Iterator iterator = dayListener.this$0.g.iterator(); iterator.hasNext();) {
                    SelectionListener selectionListener = (SelectionListener) iterator.next();
                    selectionListener.onSelectionChanged(dayListener.this$0.i.G0());
                }
                // Adapters are refreshed only after all listeners have run. The year selector n
                // may be null, and is then skipped.
                dayListener.this$0.o.getAdapter().notifyDataSetChanged();
                RecyclerView yearSelector = dayListener.this$0.n;
                if (yearSelector != null) {
                    yearSelector.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
