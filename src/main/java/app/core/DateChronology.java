/*
 * Abstract calendar system. Implementations return re-zoned or UTC copies, turn date and time
 * fields into epoch milliseconds, split the span between two instants into period values, and
 * expose 23 time-field accessors and 12 range-unit accessors. The accessors are numbered rather
 * than named, so each implementation decides which unit each number maps to.
 */
package app.core;

import org.joda.time.DateTimeZone;

public abstract class DateChronology {
   /**
    * Returns a chronology for the given zone; withUtc does the same for UTC.
    */
   public abstract DateChronology withZone(DateTimeZone zone);

   public abstract DateChronology withUtc();

   public abstract String toString();

   /**
    * Builds an instant from a date plus the milliseconds elapsed in that day.
    */
   public abstract long toMillis(int year, int month, int day, int millisOfDay);

   /**
    * Gives one value per field of the period for the span from startInstant to endInstant.
    */
   public abstract int[] getPartialValues(TimePeriod period, long startInstant, long endInstant);

   public abstract TimeField field1();

   public abstract TimeField field2();

   public abstract TimeField field3();

   public abstract TimeField field4();

   public abstract TimeField field5();

   public abstract TimeField field6();

   public abstract TimeField field7();

   public abstract TimeField field8();

   public abstract TimeField field9();

   public abstract TimeField field10();

   public abstract TimeField field11();

   public abstract TimeField field12();

   public abstract TimeField field13();

   public abstract TimeField field14();

   public abstract TimeField field15();

   public abstract TimeField field16();

   public abstract TimeField field17();

   public abstract TimeField field18();

   public abstract TimeField field19();

   public abstract TimeField field20();

   public abstract TimeField field21();

   public abstract TimeField field22();

   public abstract TimeField field23();

   public abstract RangeUnit range1();

   public abstract RangeUnit range2();

   public abstract RangeUnit range3();

   public abstract RangeUnit range4();

   public abstract RangeUnit range5();

   public abstract RangeUnit range6();

   public abstract RangeUnit range7();

   public abstract RangeUnit range8();

   public abstract RangeUnit range9();

   public abstract RangeUnit range10();

   public abstract RangeUnit range11();

   public abstract RangeUnit range12();

   public abstract DateTimeZone getZone();

   public abstract long getOffsetAt(PartialTime partial, long instant);

   /**
    * Like toMillis, but takes the time of day as separate hour, minute, second and millisecond
    * fields.
    */
   public abstract long toMillisFull(int year, int month, int day, int hour, int minute, int second, int millis);

   /**
    * Keeps the date of instant and replaces its time of day with the given fields.
    */
   public abstract long withTime(long instant, int hour, int minute, int second, int millis);
}
