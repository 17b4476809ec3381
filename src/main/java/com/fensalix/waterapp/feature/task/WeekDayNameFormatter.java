package com.fensalix.waterapp.feature.task;

import core.DatePrinter;
import core.LambdaBase;
import core.UnaryFunction;

import org.joda.time.DateTime;

/**
 * Turns a weekday number into its name with the given printer. Every name derives from one fixed
 * reference date.
 */
public final class WeekDayNameFormatter extends LambdaBase implements UnaryFunction<Integer, String> {
    public final DateTime $date;
    public final DatePrinter $fmt;

    public WeekDayNameFormatter(DatePrinter datePrinter, DateTime dateTime) {
        super(1);
        this.$fmt = datePrinter;
        this.$date = dateTime;
    }

    @Override
    public Object invoke(Object obj) {
        Integer num = (Integer) obj;
        DatePrinter dateTimeFormatter = this.$fmt;
        DateTime dateTime = this.$date;
        String name = dateTimeFormatter.print(dateTime.c0(num.intValue()));
        return name;
    }
}
