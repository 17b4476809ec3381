/*
 * Shows a month calendar as a vertical stack of three rows: a navigation row (previous button,
 * month title, next button), a weekday header, and a 7-column grid of 42 day cells fed by
 * DayAdapter. The month shown is today's month shifted by monthOffset. The setters for offset,
 * locale, first weekday, selection and styler each refresh the title, the header or the adapter.
 * Tapping a day reports the tapped date and the old selection to every registered
 * DateSelectionListener, then stores the tapped date as the new selection. Sizes, colors and icons
 * come from XML attributes read in the constructor, with built-in defaults.
 */
package com.fensalix.lib.stcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalix.waterapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import androidx.core.content.ContextCompat;
import app.core.ExpandableGridView;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.joda.time.format.DateTimeFormat;
import app.core.CalendarButtonListener;

import org.joda.time.LocalDate;

public final class StCalendarView extends LinearLayout {
    public final TextView titleView;
    public final LinearLayout weekdayRow;
    public final DayAdapter adapter;
    public final float density;
    public float titleSize;
    public float weekdayTextSize;
    public float dayTextSize;
    public int todayTextColor;
    public int otherMonthTextColor;
    public int spacingDp;
    public Drawable selectedBackground;
    public int dayCellSize;
    public int selectedTextColor;
    public Locale locale;
    public boolean allowPastDates;
    public Drawable prevButtonIcon;
    public Drawable nextButtonIcon;
    public LocalDate selectedDate;
    public int firstDayOfWeek;
    public int monthOffset;
    public final LocalDate today;
    public final Set<DateSelectionListener> callbacks;
    public DateStyler dateStyler;

    /**
     * Sets every default first, then overrides each one only if its attribute is present with the
     * expected type. Only after that are the children built, in order: navigation row, weekday
     * row, grid.
     */
    public StCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TextView titleView = new TextView(getContext());
        this.titleView = titleView;
        weekdayRow = new LinearLayout(getContext());
        adapter = new DayAdapter();
        LocalDate today = new LocalDate();
        this.today = today;
        callbacks = new HashSet<>();
        dateStyler = new DateStyler(this);
        Context context2 = getContext();
        Resources resources = context2.getResources();
        float density = resources.getDisplayMetrics().density;
        this.density = density;
        // Text sizes are in pixels. At density 2.0, the title, weekday and day text all default to
        // 24 px, and dayCellSize below becomes 64 px.
        float dimension = 12 * density;
        weekdayTextSize = dimension;
        float dimension2 = dimension;
        titleSize = dimension;
        dayTextSize = dimension2;
        this.todayTextColor = -16776961;
        otherMonthTextColor = -7829368;
        // spacingDp is kept in dp and multiplied by density wherever it is applied as padding or
        // grid spacing.
        spacingDp = 8;
        selectedBackground = new ColorDrawable(-16776961);
        dayCellSize = (int) (32 * density);
        this.selectedTextColor = -1;
        allowPastDates = true;
        // Uses Joda's ISO numbering, 1 = Monday through 7 = Sunday, so the default header starts
        // on Sunday.
        this.firstDayOfWeek = 7;
        // With null attrs, as when the view is built in code, all defaults stay and
        // setFirstDayOfWeek is not called here.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StCalendarView, 0, 0);
            TypedValue tmpTypedValue = new TypedValue();
            ta.getValue(10, tmpTypedValue);
            int type = tmpTypedValue.type;
            // Only a dimension value is taken; any other type keeps the default.
            if (type == TypedValue.TYPE_DIMENSION) {
                titleSize = tmpTypedValue.getDimension(getResources().getDisplayMetrics());
            }
            // getValue returns false for an unset attribute. The type is then treated as
            // TYPE_NULL, so the default survives.
            int type2 = ta.getValue(12, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (type2 == TypedValue.TYPE_DIMENSION) {
                weekdayTextSize = tmpTypedValue.getDimension(getResources().getDisplayMetrics());
            }
            int type3 = ta.getValue(0, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (type3 == TypedValue.TYPE_DIMENSION) {
                dayTextSize = tmpTypedValue.getDimension(getResources().getDisplayMetrics());
            }
            int type4 = ta.getValue(11, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            // Only the color-int formats are taken; any other type keeps the default.
            if (TypedValue.TYPE_FIRST_COLOR_INT <= type4 && TypedValue.TYPE_LAST_COLOR_INT >= type4) {
                this.todayTextColor = tmpTypedValue.data;
            }
            int type5 = ta.getValue(5, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (TypedValue.TYPE_FIRST_COLOR_INT <= type5 && TypedValue.TYPE_LAST_COLOR_INT >= type5) {
                otherMonthTextColor = tmpTypedValue.data;
            }
            int type6 = ta.getValue(1, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (type6 == TypedValue.TYPE_DIMENSION) {
                // Converts the pixel dimension back to dp. For example, 16 px at density 2 gives
                // spacingDp 8.
                spacingDp = (int) (tmpTypedValue.getDimension(getResources().getDisplayMetrics()) / density);
            }
            ta.getValue(13, tmpTypedValue);
            int type7 = tmpTypedValue.type;
            if (type7 == TypedValue.TYPE_DIMENSION) {
                Resources resources2 = getResources();
                tmpTypedValue.getDimension(resources2.getDisplayMetrics());
            }
            // getDrawable returns null for an unset attribute, and in that case the ColorDrawable
            // default is kept.
            Drawable drawable = ta.getDrawable(7);
            if (drawable != null) {
                selectedBackground = drawable;
            }
            int type8 = ta.getValue(8, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (type8 == TypedValue.TYPE_DIMENSION) {
                dayCellSize = (int) tmpTypedValue.getDimension(getResources().getDisplayMetrics());
            }
            int type9 = ta.getValue(9, tmpTypedValue) ? tmpTypedValue.type : TypedValue.TYPE_NULL;
            if (TypedValue.TYPE_FIRST_COLOR_INT <= type9 && TypedValue.TYPE_LAST_COLOR_INT >= type9) {
                this.selectedTextColor = tmpTypedValue.data;
            }
            // The button icons stay null when not given, and the bundled icons are substituted
            // when the buttons are built.
            Drawable drawable2 = ta.getDrawable(6);
            if (drawable2 != null) {
                prevButtonIcon = drawable2;
            }
            Drawable drawable3 = ta.getDrawable(4);
            if (drawable3 != null) {
                nextButtonIcon = drawable3;
            }
            // Values outside 0..7 throw. A value of 0 is turned into 7 on the next line, so both 0
            // and 7 mean Sunday.
            int fdow = ta.getInt(2, 7);
            if (fdow < 0 || fdow > 7) {
                throw new IllegalArgumentException("first_day_of_week must >= 1 && <= 7");
            }
            // Going through the setter also rebuilds the header and computes the adapter's
            // startDate. locale is still null at this point.
            setFirstDayOfWeek(fdow == 0 ? 7 : fdow);
            allowPastDates = ta.getBoolean(3, true);
            // Releases the TypedArray. This must come after the last read from ta.
            ta.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
        Context context3 = getContext();
        LinearLayout navRow = new LinearLayout(context3);
        navRow.setOrientation(LinearLayout.HORIZONTAL);
        TypedValue outValue = new TypedValue();
        Context context4 = getContext();
        Resources.Theme theme = context4.getTheme();
        // The theme's borderless ripple resource id is used as the background of both arrow
        // buttons.
        theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
        Context context5 = getContext();
        ImageButton prevButton = new ImageButton(context5);
        Drawable drawable4 = prevButtonIcon;
        if (drawable4 == null) {
            drawable4 = getContext().getDrawable(R.drawable.ic_calendar_prev);
        }
        prevButton.setImageDrawable(drawable4);
        prevButton.setOnClickListener(new CalendarButtonListener(0, this));
        prevButton.setBackgroundResource(outValue.resourceId);
        navRow.addView(prevButton);
        titleView.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX is used because titleSize is already in pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(Color.BLACK);
        // Zero width with weight 1 lets the title fill the space between the two buttons.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        layoutParams.gravity = Gravity.CENTER;
        navRow.addView(titleView, layoutParams);
        // Needs titleView to exist. monthOffset is 0 here, so the title shows the current month.
        updateTitle();
        Context context6 = getContext();
        ImageButton nextButton = new ImageButton(context6);
        Drawable drawable5 = nextButtonIcon;
        if (drawable5 == null) {
            drawable5 = getContext().getDrawable(R.drawable.ic_calendar_next);
        }
        nextButton.setImageDrawable(drawable5);
        nextButton.setOnClickListener(new CalendarButtonListener(1, this));
        nextButton.setBackgroundResource(outValue.resourceId);
        navRow.addView(nextButton);
        addView(navRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rebuilds the header with the final spacing and settings before it is added below the
        // navigation row.
        updateWeekdayHeader();
        addView(this.weekdayRow);
        Context context7 = getContext();
        ExpandableGridView calendarGrid = new ExpandableGridView(context7, null, 0, 6);
        // Seven columns match the seven labels in the weekday header. Vertical spacing is
        // spacingDp converted to pixels.
        calendarGrid.setNumColumns(7);
        calendarGrid.setGravity(Gravity.CENTER);
        calendarGrid.setVerticalSpacing((int) (spacingDp * density));
        calendarGrid.setExpanded(true);
        calendarGrid.setAdapter(adapter);
        addView(calendarGrid);
        // When attrs was null, this is the first call that sets the adapter's startDate and
        // firstDateCurMonth, and getView dereferences both.
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes the first of today's month, moves it by monthOffset months, and formats it as an
     * abbreviated month and a four-digit year in the chosen locale. For example, offset -1 shows
     * the previous month.
     */
    public final void updateTitle() {
        TextView textView = titleView;
        LocalDate current = today.withDayOfMonth(1).plusMonths(monthOffset);
        Locale locale = this.locale;
        textView.setText(DateTimeFormat.forPattern("MMM yyyy").withLocale(locale).print(current));
    }

    /**
     * Removes the old labels first so repeated calls do not stack rows. It then builds seven
     * labels starting at firstDayOfWeek and wrapping past 7. With firstDayOfWeek 7 the order is
     * 7,1,2,3,4,5,6, starting on Sunday. With 1 it is 1 through 7.
     */
    public final void updateWeekdayHeader() {
        weekdayRow.removeAllViews();
        weekdayRow.setOrientation(LinearLayout.HORIZONTAL);
        int spacing = (int) (spacingDp * density);
        weekdayRow.setPadding(0, spacing, 0, spacing);
        LocalDate currentDate = new LocalDate();
        int[] days = new int[7];
        for (int i = 0; i < 7; i++) {
            int v = firstDayOfWeek + i;
            if (v > 7) {
                v -= 7;
            }
            days[i] = v;
        }
        Collection<Unit> weekArr = new ArrayList<>(7);
        for (int d : days) {
            TextView weekdayLabel = new TextView(getContext());
            weekdayLabel.setGravity(Gravity.CENTER);
            // The label comes from the current week's date for that weekday, as the short day name
            // in locale.
            weekdayLabel.setText(currentDate.withDayOfWeek(d).dayOfWeek().getAsShortText(locale));
            weekdayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekdayTextSize);
            weekdayLabel.setTextColor(Color.BLACK);
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            weekdayRow.addView(weekdayLabel, layoutParams);
            weekArr.add(Unit.INSTANCE);
        }
    }

    public final Set<DateSelectionListener> getCallbacks() {
        return callbacks;
    }

    public final DateStyler getDateStyler() {
        return dateStyler;
    }

    public final int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public final Locale getLocale() {
        return locale;
    }

    public final int getMonthOffset() {
        return monthOffset;
    }

    public final LocalDate getSelectedDate() {
        return selectedDate;
    }

    public final LocalDate getToday() {
        return today;
    }

    /**
     * Notifies the adapter so every cell is restyled through the new styler.
     */
    public final void setDateStyler(DateStyler dateStyler) {
        this.dateStyler = dateStyler;
        adapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * There is no range check here, unlike the constructor. The call rebuilds the header and
     * recomputes the grid's start date so both stay aligned.
     */
    public final void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        updateWeekdayHeader();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the title and header, because grid cells show plain day numbers.
     */
    public final void setLocale(Locale locale) {
        this.locale = locale;
        updateTitle();
        updateWeekdayHeader();
    }

    /**
     * A negative offset goes back in time. The title and the grid start date both follow the new
     * offset.
     */
    public final void setMonthOffset(int monthOffset) {
        this.monthOffset = monthOffset;
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing null leaves no cell selected, since no cell date equals null.
     */
    public final void setSelectedDate(LocalDate localDate) {
        selectedDate = localDate;
        adapter.notifyDataSetChanged();
    }

    /**
     * Default look for cells that are not selected. It reads its colors and the past-date rule
     * from the owning calendar view.
     */
    public static class DateStyler {
        public final StCalendarView calendarView;

        public DateStyler(StCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        /**
         * The steps run in order and later ones win. Today gets todayTextColor, bold and
         * underline, while other days get the calendarDayText resource color. Past dates are
         * dimmed to 0.4 alpha when allowPastDates is false. An out-of-month cell then has its
         * color replaced, so an out-of-month today keeps bold and underline but not
         * todayTextColor.
         */
        public void styleDate(TextView tv, LocalDate date, LocalDate today, boolean inMonth) {
            if (Objects.equals(date, today)) {
                tv.setTextColor(calendarView.todayTextColor);
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tv.setTextColor(ContextCompat.getColor(calendarView.getContext(), R.color.calendarDayText));
            }
            if (!calendarView.allowPastDates && date.isBefore(today)) {
                tv.setAlpha(0.4f);
            }
            if (!inMonth) {
                tv.setTextColor(calendarView.otherMonthTextColor);
            }
        }
    }

    /**
     * selected is the selection before the tap and can be null.
     */
    public interface DateSelectionListener {
        void onDateSelected(LocalDate date, LocalDate selected);
    }

    /**
     * Serves a fixed six-week grid that starts at startDate. That date is recomputed on every
     * notifyDataSetChanged from today, monthOffset and firstDayOfWeek.
     */
    public final class DayAdapter extends BaseAdapter {
        public LocalDate firstDateCurMonth;
        public LocalDate startDate;

        @Override
        public int getCount() {
            // 42 cells are 6 rows of 7, enough for any month, because a month never spans more
            // than six week rows.
            return 42;
        }

        @Override
        public Object getItem(int position) {
            return new Object();
        }

        @Override
        public long getItemId(int position) {
            return (long) 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell dates are startDate plus position days. Position 0 is startDate and position 41
            // is startDate plus 41.
            final LocalDate curDate = this.startDate.plusDays(position);
            // A new TextView is created every time and convertView is not reused, so alpha, flags
            // and backgrounds never carry over between cells.
            TextView dayView = new TextView(getContext());
            dayView.setLayoutParams(new AbsListView.LayoutParams(StCalendarView.this.dayCellSize, StCalendarView.this.dayCellSize));
            dayView.setGravity(Gravity.CENTER);
            dayView.setText(String.valueOf(curDate.getDayOfMonth()));
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StCalendarView.this.dayTextSize);
            // The selected cell gets only selectedBackground and selectedTextColor and skips
            // styleDate, so a selected today is not underlined.
            if (Objects.equals(curDate, StCalendarView.this.getSelectedDate())) {
                DateStyler dateStyler = StCalendarView.this.getDateStyler();
                curDate.getMonthOfYear();
                this.firstDateCurMonth.getMonthOfYear();
                dayView.setBackground(dateStyler.calendarView.selectedBackground);
                dayView.setTextColor(dateStyler.calendarView.selectedTextColor);
            } else {
                DateStyler dateStyler2 = StCalendarView.this.getDateStyler();
                LocalDate today2 = StCalendarView.this.getToday();
                int month = curDate.getMonthOfYear();
                // inMonth compares only the month number. The 42 days touch at most three
                // consecutive months, so the previous and next months never share the current
                // month's number.
                dateStyler2.styleDate(dayView, curDate, today2, month == this.firstDateCurMonth.getMonthOfYear());
            }
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    StCalendarView outer = StCalendarView.this;
                    // When past dates are disallowed, taps on dates before today are ignored
                    // entirely, with no callback and no selection change.
                    if (outer.allowPastDates || !curDate.isBefore(outer.getToday())) {
                        Iterable<DateSelectionListener> callbacks = StCalendarView.this.getCallbacks();
                        Collection<Unit> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(callbacks, 10));
                        for (DateSelectionListener callback : callbacks) {
                            // Listeners run before setSelectedDate, so getSelectedDate still
                            // returns the previous selection. Callbacks come from a HashSet, so
                            // their order is not fixed.
                            callback.onDateSelected(curDate, StCalendarView.this.getSelectedDate());
                            destination.add(Unit.INSTANCE);
                        }
                        StCalendarView.this.setSelectedDate(curDate);
                        notifyDataSetChanged();
                    }
                }
            });
            return dayView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            LocalDate firstDateCurMonth = StCalendarView.this.getToday().plusMonths(StCalendarView.this.getMonthOffset()).withDayOfMonth(1);
            this.firstDateCurMonth = firstDateCurMonth;
            // The offset turns the first day's weekday into the number of days to step back. With
            // firstDayOfWeek 7, offset 0: a month starting on Wednesday (3) steps back 3 days to
            // Sunday. With firstDayOfWeek 1, offset 6: the same Wednesday steps back (3+6)%7 = 2
            // days to Monday, and a month starting on Monday steps back 0.
            int offset = 7 - StCalendarView.this.getFirstDayOfWeek();
            LocalDate localDate = this.firstDateCurMonth;
            // step back to the first day of the week that contains the first of the month
            this.startDate = localDate.minusDays((localDate.getDayOfWeek() + offset) % 7);
        }
    }
}
