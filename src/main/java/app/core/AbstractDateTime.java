/*
 * Provides instant behaviour for subclasses that supply getMillis() and getChronology(). It
 * compares against another instant or the system clock, converts to Joda Instant and DateTime,
 * prints ISO text, and handles ordering, equality and hashing. Every result comes from the
 * millisecond value. Equality and hashing also include the chronology, so two values with equal
 * millis but different chronologies are unequal even though compareTo reports 0 for them.
 */
package app.core;

import org.joda.convert.ToString;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.base.BaseDateTime;

public abstract class AbstractDateTime implements ReadableInstant {

    public boolean isBefore(ReadableInstant instant) {
        TimeUtils.SystemMillisProvider provider = TimeUtils.SYSTEM_MILLIS_PROVIDER;
        // A null argument is compared against the current system time, so isBefore(null) gives the
        // same answer as isPast(). A non-null argument is cast to BaseDateTime to read its millis.
        long millis = instant == null ? System.currentTimeMillis() : ((BaseDateTime) instant).getMillis();
        return this.getMillis() < millis;
    }

    @Override
    public Instant toInstant() {
        return new Instant(this.getMillis());
    }

    public DateTimeZone getZone() {
        return getChronology().getZone();
    }

    public DateTime toDateTime() {
        return new DateTime(this.getMillis(), getZone());
    }

    @Override
    @ToString
    public String toString() {
        return IsoFormats.DATE_TIME.print(this);
    }

    public boolean isPast() {
        TimeUtils.SystemMillisProvider provider = TimeUtils.SYSTEM_MILLIS_PROVIDER;
        long currentTimeMillis = System.currentTimeMillis();
        return this.getMillis() < currentTimeMillis;
    }

    public boolean isInFuture() {
        TimeUtils.SystemMillisProvider provider = TimeUtils.SYSTEM_MILLIS_PROVIDER;
        long currentTimeMillis = System.currentTimeMillis();
        return ((BaseDateTime) this).getMillis() > currentTimeMillis;
    }

    @Override
    public int compareTo(Object obj) {
        ReadableInstant other = (ReadableInstant) obj;
        if (this == other) {
            return 0;
        }
        long otherMillis = other.getMillis();
        long millis = this.getMillis();
        if (millis == otherMillis) {
            return 0;
        } else if (millis < otherMillis) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadableInstant)) {
            return false;
        }
        ReadableInstant other = (ReadableInstant) obj;
        if (this.getMillis() == other.getMillis() && SharedUtils.objectsEqual(getChronology(), other.getChronology())) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit millis into an int by XORing the high and low halves, as Long.hashCode
        // does. It adds the chronology hash so the result agrees with equals.
        return getChronology().hashCode() + ((int) (getMillis() ^ (getMillis() >>> 32)));
    }
}
