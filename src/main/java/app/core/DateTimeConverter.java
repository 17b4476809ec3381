package app.core;

import org.joda.time.DateTime;

/**
 * Stores a DateTime as its epoch milliseconds; null stays null both ways.
 */
public final class DateTimeConverter {

    public Long toLong(DateTime dateTime) {
        return dateTime == null ? null : dateTime.getMillis();
    }

    public DateTime toDateTime(Long millis) {
        return millis == null ? null : new DateTime(millis.longValue());
    }

    public Long toTimestamp(DateTime dateTime) {
        return toLong(dateTime);
    }

    public DateTime fromTimestamp(Long millis) {
        return toDateTime(millis);
    }
}
