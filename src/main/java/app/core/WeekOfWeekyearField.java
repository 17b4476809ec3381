/*
 * Week-of-weekyear field whose values run from 1 to 53; the per-instant maximum, range field and
 * leap amount come from the BasicChronology. Each rounding method shifts the instant three days
 * forward, lets the unit-based superclass round it, and then shifts the result back. Week
 * boundaries therefore sit three days off the superclass's own grid.
 */
package app.core;

import org.joda.time.DateTimeFieldType;
import org.joda.time.chrono.BasicChronology;

public final class WeekOfWeekyearField extends UnitDateTimeField {
    public final BasicChronology iChronology;

    public WeekOfWeekyearField(BasicChronology chronology, RangeUnit range) {
        super(DateTimeFieldType.q, range);
        this.iChronology = chronology;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public int getMaximumValue() {
        return 53;
    }

    @Override
    public int getMaximumValue(long instant) {
        int year = this.iChronology.r0(instant);
        return this.iChronology.q0(year);
    }

    @Override
    public int getMaximumValueForSet(long instant, int value) {
        int max;
        // Values up to 52 are accepted for every instant without asking the chronology; only a
        // larger value uses the weekyear's own maximum, e.g. 53 gives 52 or 53.
        if (value <= 52) {
            max = 52;
        } else {
            max = this.iChronology.q0(this.iChronology.r0(instant));
        }
        return max;
    }

    @Override
    public RangeUnit getRangeDurationField() {
        return this.iChronology.n;
    }

    // Shifted by three days; the result is shifted back
    @Override
    public long roundFloor(long instant) {
        // 259200000 ms is 3 × 86400000, three whole days, so the offset never changes the time of
        // day.
        return super.roundFloor(instant + 259200000L) - 259200000L;
    }

    @Override
    public long roundCeiling(long instant) {
        return super.roundCeiling(instant + 259200000L) - 259200000L;
    }

    @Override
    public long roundHalfEven(long instant) {
        return super.roundHalfEven(instant + 259200000L) - 259200000L;
    }

    @Override
    public int getLeapAmount(long instant) {
        BasicChronology chronology = this.iChronology;
        return chronology.p0(instant, chronology.s0(instant));
    }
}
