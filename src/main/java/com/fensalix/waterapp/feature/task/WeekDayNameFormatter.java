/*
 * Turns a weekday number into a short day name: it moves the stored date to that weekday within
 * its own week and prints the result with the stored formatter.
 */
package com.fensalix.waterapp.feature.task;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

public final class WeekDayNameFormatter extends Lambda<String> implements Function1<Integer, String> {
    public final DateTime $date;
    public final DateTimeFormatter $fmt;

    public WeekDayNameFormatter(DateTimeFormatter datePrinter, DateTime dateTime) {
        super(1);
        this.$fmt = datePrinter;
        this.$date = dateTime;
    }

    @Override
    public String invoke(Integer num) {
        DateTimeFormatter dateTimeFormatter = this.$fmt;
        DateTime dateTime = this.$date;
        // Joda's withDayOfWeek accepts only 1 (Monday) to 7 (Sunday) and throws for any other
        // number.
        String name = dateTimeFormatter.print(dateTime.withDayOfWeek(num.intValue()));
        return name;
    }
}
