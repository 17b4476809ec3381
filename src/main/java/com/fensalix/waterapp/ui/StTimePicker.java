/*
 * A FrameLayout that edits a LocalTime through three NumberPickerView wheels for hour, minute and
 * AM/PM. updatePickers sets the wheels' ranges and labels for 12- or 24-hour mode, loads the
 * stored time into them, and installs one listener that rebuilds the time from the wheels on every
 * change. It runs when the view is attached and, through post, after setTime. set24hourClock only
 * stores the flag, which takes effect at the next updatePickers.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.fensalix.waterapp.R;

import java.util.HashMap;
import java.util.Locale;

import app.core.Intrinsics;

import org.joda.time.LocalTime;
import org.joda.time.chrono.ISOChronology;

public final class StTimePicker extends FrameLayout {
	public LocalTime time;
	public boolean is24HourClock;
	public static final int INITIAL_VALUE = 0;
	/**
	 * Lazily created map from view id to the view found for it, so findViewById runs once per id;
	 * a null result is searched again because get returns null.
	 */
	public HashMap _$_findViewCache;
	public View _$_findCachedViewById(int id) {
		if (this._$_findViewCache == null)
			this._$_findViewCache = new HashMap();
		View view = (View)this._$_findViewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			this._$_findViewCache.put(id, view);
		}
		return view;
	}

	public final LocalTime getTime() {
		return this.time;
	}

	public StTimePicker(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);

		// Defaults to midnight so getTime returns a value before setTime is called.
		this.time = LocalTime.MIDNIGHT;
		// Inflates the layout that supplies the hourPicker, minPicker and apmPicker ids used
		// throughout.
		inflate(getContext(), R.layout.view_st_time_picker, this);
	}

	/**
	 * Rebuilds the time from the wheels; apmPicker holds 0 for AM and 1 for PM, as set up in
	 * updatePickers.
	 */
	private final LocalTime getTimeFromPicker() {

		LocalTime localTime;
		if (this.is24HourClock) {
			int hour = ((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).getValue();
			int minute = ((NumberPickerView) this._$_findCachedViewById(R.id.minPicker)).getValue();
			// Seconds and milliseconds are zeroed, so any seconds in a time passed to setTime are
			// lost once a wheel changes.
			localTime = new LocalTime(hour, minute, 0, 0, ISOChronology.getInstanceUTC());
		} else {
			int hour;
			// 12 on the hour picker is midnight in the AM and noon in the PM
			if (((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).getValue() == 12) {
				// With 12 on the hour wheel, AM (0) gives hour 0 and PM (1) gives hour 12.
				hour = ((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).getValue() * 12;
			} else {
				int hourValue = ((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).getValue();
				// Example: hour 3 with PM gives (12 + 3) % 24 = 15, and hour 3 with AM gives 3.
				hour = (((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).getValue() * 12 + hourValue) % 24;
			}
			int minute = ((NumberPickerView) this._$_findCachedViewById(R.id.minPicker)).getValue();
			localTime = new LocalTime(hour, minute, 0, 0, ISOChronology.getInstanceUTC());
		}

		return localTime;
	}


	public final void updatePickers() {

		if (this.is24HourClock) {
			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).setVisibility(View.GONE);

			// Labels "00" to "23" in the default locale; index i is the label for value i because
			// the minimum is 0.
			String[] array = new String[24];
			Locale l;

			for (int i = 0; i <= 23; i++) {
				l = Locale.getDefault();
				Intrinsics.checkExpressionValueIsNotNull(l, "Locale.getDefault()");
				Object[] args = new Object[]{i};

				String hour = String.format(l, "%02d", args);
				array[i] = hour;
			}

			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker))
					.setDisplayedValues(array);
			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).setMinValue(0);
			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).setMaxValue(23);

		} else {
			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).setVisibility(View.VISIBLE);
			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).setDisplayedValues(new String[] {
						getContext().getString(R.string.dialog_date_am),
						getContext().getString(R.string.dialog_date_pm)});

			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).setMinValue(0);
			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker)).setMaxValue(1);
			((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker))
					.setVisibility(View.VISIBLE);

			// Labels "01" to "12" fill the range from 1 to 12, so label index i is shown for value
			// i + 1.
			String[] array = new String[12];

			for (int i = 0; i < 12; i++) {
				Locale l = Locale.getDefault();
				Intrinsics.checkExpressionValueIsNotNull(l, "Locale.getDefault()");
				Object[] args = new Object[] {Integer.valueOf(i + 1)};
				String hour = String.format(l, "%02d", args);
				array[i] = hour;
			}

			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker))
					.setDisplayedValues(array);
			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).setMinValue(1);
			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker)).setMaxValue(12);
		}


		String[] array = new String[60];
		Locale l;
		for (int i = 0; i < 60; i++) {
			l = Locale.getDefault();
			Intrinsics.checkExpressionValueIsNotNull(l, "Locale.getDefault()");
			Object[] args = new Object[] {i};
			String minString = String.format(l, "%02d", args);
			array[i] = minString;
		}

		((NumberPickerView) this._$_findCachedViewById(R.id.minPicker)).setDisplayedValues(array);
		((NumberPickerView) this._$_findCachedViewById(R.id.minPicker)).setMinValue(0);
		((NumberPickerView) this._$_findCachedViewById(R.id.minPicker)).setMaxValue(59);

		if (this.is24HourClock) {
			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker))
					.setValue(getTime().getHourOfDay());
			((NumberPickerView) this._$_findCachedViewById(R.id.minPicker))
					.setValue(getTime().getMinuteOfHour());
		} else {
			// Hours 0 to 11 select AM and 12 to 23 select PM. The hour wheel then shows hour % 12
			// with 0 replaced by 12, so hour 0 shows 12 AM, 12 shows 12 PM and 13 shows 1 PM.
			if (getTime().getHourOfDay() < 12) {
				((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker))
						.setValue(0);
			} else {
				((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker))
						.setValue(1);
			}

			((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker))
					.setValue(getTime().getHourOfDay() % 12 != 0 ? getTime().getHourOfDay() % 12 : 12);
			((NumberPickerView) this._$_findCachedViewById(R.id.minPicker))
					.setValue(getTime().getMinuteOfHour());
		}

		// One listener serves all three wheels and reads every wheel, so a change to any of them
		// recomputes the whole time. It stores the result through set_time, which does not re-run
		// updatePickers and so leaves the wheels as the user left them.
		NumberPickerView.OnValueChangeListener listener = new NumberPickerView.OnValueChangeListener() {
			@Override
			public final void onValueChange(NumberPickerView picker,int oldVal,int newVal) {
				StTimePicker.this.set_time(StTimePicker.this.getTimeFromPicker());
			}
		};

		((NumberPickerView) this._$_findCachedViewById(R.id.apmPicker))
				.setOnValueChangedListener(listener);
		((NumberPickerView) this._$_findCachedViewById(R.id.hourPicker))
				.setOnValueChangedListener(listener);
		((NumberPickerView) this._$_findCachedViewById(R.id.minPicker))
				.setOnValueChangedListener(listener);

	}

	public final void set24hourClock(boolean value) {
		this.is24HourClock = value;
	}

	public final  void setTime(LocalTime value) {
		if (value == null) {
			Intrinsics.throwParameterIsNullException("value");
		}

		this.time = value;
		// Posted so the wheels are refreshed on the UI thread after the current message, once the
		// view can find its pickers.
		this.post((Runnable)(new Runnable() {
			@Override
			public final void run() {
				updatePickers();
			}
		}));
	}

	public final LocalTime get_time() {
		return this.time;
	}

	public final void set_time(LocalTime time) {
		if (time == null) {
			Intrinsics.throwParameterIsNullException("<set-?>");
		}

		this.time = time;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// First fill of the wheels, using whatever time and mode were set before attachment.
		this.updatePickers();
	}
}
