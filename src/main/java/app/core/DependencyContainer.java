/*
 * Lookup contract for single instances, sets, or lazy Supplier2 wrappers of either, keyed by
 * class.
 */
package app.core;

import java.util.Set;

public interface DependencyContainer {
    <T> T get(Class<T> clazz);

    <T> Supplier2<T> getProvider(Class<T> clazz);

    <T> Set<T> getSet(Class<T> clazz);

    <T> Supplier2<Set<T>> getSetProvider(Class<T> clazz);
}
