/*
 * Computes a value once through the initializer and returns the stored result on later calls,
 * including a null result.
 */
package app.core;

public class CachedValue<T> extends ValueHolder<T> {

    public final ValueFactory<T> initializer;
    public Object cachedValue = null;

    public CachedValue(ValueFactory<T> initializer) {
        if (initializer == null) {
            String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "initializer",
                    "kotlin/reflect/jvm/internal/ReflectProperties$LazyVal", "<init>");
            throw new IllegalArgumentException(message);
        }
        this.initializer = initializer;
    }

    public T getValue() {
        // A stored sentinel stands for an already computed null value.
        Object sentinel = ValueHolder.NULL_MARKER;
        // A null field means nothing was computed yet. Example: if create returns null, the field
        // gets the sentinel, and the next call returns null without calling create again.
        if (cachedValue != null) {
            return cachedValue == sentinel ? null : (T) cachedValue;
        }
        T newValue = initializer.create();
        cachedValue = newValue != null ? newValue : sentinel;
        return newValue;
    }
}
