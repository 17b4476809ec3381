/*
 * Converts java.util.Date values to epoch milliseconds through one shared instance, reporting Date
 * as its value class.
 */
package app.core;

import java.util.Date;

public final class DateConverter extends BaseConverter implements Converter, Typed {
   public static final DateConverter INSTANCE = new DateConverter();

   @Override
   public Class<?> getValueClass() {
      return Date.class;
   }

   @Override
   public long toMillis(Object value, Context2 context) {
      return ((Date)value).getTime();
   }
}
