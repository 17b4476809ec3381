/*
 * Wraps the platform date picker in a dialog fragment and hands the chosen day to a callback as a
 * Joda LocalDate. The starting day comes from the "date" argument. Months are converted between
 * Joda's 1–12 and the picker's 0–11.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import com.fensalix.waterapp.app.mvvm.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;

public final class DatePickerDialog extends BaseDialog implements android.app.DatePickerDialog.OnDateSetListener {
    /**
     * Set by whoever creates the dialog. When it is null, a picked date is dropped.
     */
    public Function1<? super LocalDate, Unit> dateSetListener;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        String str = "date";
        // Reads a LocalDate stored under "date". With no arguments the value is null.
        LocalDate localDate = (LocalDate) (arguments != null ? arguments.getSerializable(str) : null);
        // With no "date" argument, the picker opens 15 years before today.
        if (localDate == null) {
            localDate = new LocalDate().minusYears(15);
        }
        FragmentActivity activity = getActivity();
        // A dialog needs the hosting activity. Without one the method throws instead of building
        // the picker.
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(localDate, str);
            int year = localDate.getYear();
            // The picker counts months from 0. For example, 2009-03-14 becomes year 2009, month 2,
            // day 14.
            int monthOfYear = localDate.getMonthOfYear() - 1;
            int dayOfMonth = localDate.getDayOfMonth();
            return new android.app.DatePickerDialog(activity, this, year, monthOfYear, dayOfMonth);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onViewDestroyed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Function1<? super LocalDate, Unit> function1 = this.dateSetListener;
        if (function1 != null) {
            // Adds 1 back to the picker's 0-based month. Month 11 becomes December, the 12th
            // month.
            function1.invoke(new LocalDate(year, month + 1, dayOfMonth));
        }
    }
}
