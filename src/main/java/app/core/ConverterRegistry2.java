/*
 * Answers, under the instance lock, whether a source class can be turned into a target class using
 * the entries in the public converters list. findConverters returns targetClass once when the
 * source is already assignable to it. Otherwise it returns targetClass once for each entry whose
 * canConvert accepts the pair, so an empty list means there is no route.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConverterRegistry2 {
  public final List<ConverterEntry<?, ?>> converters = new ArrayList<>();

  public synchronized <Z, R> List<Class<R>> findConverters(Class<Z> sourceClass, Class<R> targetClass) {
    ArrayList result = new ArrayList();
    // Direct assignability skips the registry entirely: for example, Integer to Number yields
    // [Number] without consulting any entry.
    if (targetClass.isAssignableFrom(sourceClass)) {
        result.add(targetClass);
        return result;
    } else {
        Iterator iterator = this.converters.iterator();

        while(true) {
            while(iterator.hasNext()) {
                ConverterEntry entry = (ConverterEntry)iterator.next();
                boolean matches;
                if (entry.canConvert(sourceClass, targetClass)) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    result.add(targetClass);
                }
            }

            return result;
        }
    }
  }

    public static final class ConverterEntry<Z, R> {
    public final Class<Z> sourceType;
    public final Class<R> targetType;
    public final ObservableSchedulerTransformer<Z, R> converter;

      public ConverterEntry(Class<Z> sourceType, Class<R> targetType, ObservableSchedulerTransformer<Z, R> converter) {
          this.sourceType = sourceType;
          this.targetType = targetType;
          this.converter = converter;
      }

        /**
         * The source side matches when the data class is the entry's source type or a subtype of
         * it; the target side matches when the entry's output type is the requested class or a
         * subtype of it.
         */
        public boolean canConvert(final Class<?> dataClass, final Class<?> targetResourceClass) {
            return this.sourceType.isAssignableFrom(dataClass) && targetResourceClass.isAssignableFrom(this.targetType);
        }
    }
}
