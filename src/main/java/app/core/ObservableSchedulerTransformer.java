/*
 * Converts a holder of one resource type into another, given load options.
 */
package app.core;

public interface ObservableSchedulerTransformer<Z, R> {
    ResourceHolder<R> transform(ResourceHolder<Z> resourceObservable, LoadOptions loadOptions);
}
