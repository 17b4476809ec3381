package app.core;

/**
 * Source of a reactive stream of T values.
 */
public interface ValueProvider2<T> {
    ReactiveStream<T> provide();
}
