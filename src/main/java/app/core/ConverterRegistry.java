/*
 * Stores converters in lists grouped by string key and remembers the order in which keys were
 * first requested. handlersFor registers a key and returns its stored list, which callers add
 * converters to. findTargetTypes scans the keys in that order and collects the target type of each
 * converter that fits a source/target pair.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {
    public final List<String> orderedKeys = new ArrayList();
    public final Map<String, List<Converter<?, ?>>> convertersByKey = new HashMap();

    public static class Converter<T, R> {
        public final Class<T> sourceType;
        public final Class<R> targetType;
        public final DataDecoder<T, R> conversion;

        public Converter(Class<T> sourceType, Class<R> targetType, DataDecoder<T, R> conversion) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.conversion = conversion;
        }

        /**
         * Matches when the given source is this converter's source type or a subtype, and the
         * converter's target is the requested target or a subtype; e.g. an Object-to-String
         * converter accepts (Integer, CharSequence).
         */
        public boolean accepts(Class<?> sourceType, Class<?> targetType) {
            return this.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(this.targetType);
        }
    }

    /**
     * Returns the stored list itself, not a copy, so converters added to it are seen by later
     * lookups.
     */
    public final synchronized List<Converter<?, ?>> handlersFor(String key) {
        if (!orderedKeys.contains(key)) {
            orderedKeys.add(key);
        }
        List<Converter<?, ?>> handlers = convertersByKey.get(key);
        if (handlers == null) {
            handlers = new ArrayList<>();
            convertersByKey.put(key, handlers);
        }
        return handlers;
    }

    public synchronized <T, R> List<Class<R>> findTargetTypes(Class<T> sourceType, Class<R> targetType) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : this.orderedKeys) {
            List<Converter<?, ?>> handlers = this.convertersByKey.get(key);
            if (handlers == null) {
                continue;
            }
            for (Converter<?, ?> handler : handlers) {
                if (handler.accepts(sourceType, targetType)) {
                    // A target type is added once per matching converter, so duplicates are kept.
                    result.add((Class<R>) handler.targetType);
                }
            }
        }

        return result;
    }
}
