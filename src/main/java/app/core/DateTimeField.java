/*
 * Defines the operations on one field of a date-time, with instants passed as long values:
 * reading, setting and adding to the field, rounding, differences between two instants, locale
 * text forms and value ranges. Every member except setExtended is abstract, so a subclass supplies
 * all of the behaviour.
 */
package app.core;

import org.joda.time.DurationField;
import org.joda.time.ReadablePartial;
import java.util.Locale;

import org.joda.time.DateTimeFieldType;

public abstract class DateTimeField {
    /**
     * The two add overloads differ only in taking the amount as int or as long.
     */
    public abstract long add(long instant, int value);

    public abstract long add(long instant, long value);

    /**
     * Adds no handling of its own: it forwards to the abstract set(long, int), so it accepts and
     * rejects exactly what the subclass's set does unless a subclass overrides it.
     */
    public long setExtended(long instant, int value) {
        return set(instant, value);
    }

    public abstract int get(long instant);

    public abstract String getAsShortText(long instant, Locale locale);

    public abstract String getAsShortText(ReadablePartial partial, Locale locale);

    public abstract String getAsShortText(int fieldValue, Locale locale);

    public abstract String getAsText(int fieldValue, Locale locale);

    public abstract String getAsText(ReadablePartial partial, Locale locale);

    public abstract String getAsText(long instant, Locale locale);

    public abstract int getDifference(long minuendInstant, long subtrahendInstant);

    public abstract long getDifferenceAsLong(long minuendInstant, long subtrahendInstant);

    public abstract DurationField getDurationField();

    public abstract DurationField getLeapDurationField();

    public abstract int getMaximumTextLength(Locale locale);

    public abstract int getMaximumValue();

    public abstract int getMaximumValue(long instant);

    public abstract int getMinimumValue();

    public abstract String getName();

    public abstract DurationField getRangeDurationField();

    public abstract DateTimeFieldType getType();

    public abstract boolean isLeap(long instant);

    public abstract boolean isLenient();

    public abstract boolean isSupported();

    public abstract long remainder(long instant);

    public abstract long roundCeiling(long instant);

    public abstract long roundFloor(long instant);

    public abstract long roundHalfCeiling(long instant);

    public abstract long roundHalfEven(long instant);

    public abstract long roundHalfFloor(long instant);

    public abstract long set(long instant, int value);

    public abstract long set(long instant, String text, Locale locale);
}
