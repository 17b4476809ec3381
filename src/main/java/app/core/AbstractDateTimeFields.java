/*
 * Reads calendar fields from the instance's chronology at its millisecond instant. Every getter
 * casts this to BaseDateTime, so a subclass that is not a BaseDateTime fails with
 * ClassCastException on the first call.
 */
package app.core;

import org.joda.convert.ToString;
import org.joda.time.base.BaseDateTime;

public abstract class AbstractDateTimeFields extends AbstractDateTime implements Tagged {
    public int getDayOfWeek() {
        return ((BaseDateTime) this).getChronology().dayOfWeek().get(((BaseDateTime) this).getMillis());
    }

    public int getYear() {
        return ((BaseDateTime) this).getChronology().year().get(((BaseDateTime) this).getMillis());
    }

    public int getMonthOfYear() {
        return ((BaseDateTime) this).getChronology().monthOfYear().get(((BaseDateTime) this).getMillis());
    }

    public int getDayOfMonth() {
        return ((BaseDateTime) this).getChronology().dayOfMonth().get(((BaseDateTime) this).getMillis());
    }

    /**
     * Joda-Convert uses this method as the string form, while the text itself comes unchanged from
     * the superclass.
     */
    @ToString @Override public String toString() {
        return super.toString();
    }
}
