/*
 * Each construction builds a DefaultFeatureFlags, wraps it in an InstanceProvider and passes that
 * through Tasks.memoize. get forwards to that result, and instance holds one shared supplier.
 */
package app.core;

public final class SingletonSupplier implements Provider {

    public static SingletonSupplier instance = new SingletonSupplier();
    public final Provider<FeatureFlags> delegate;

    public SingletonSupplier() {
        DefaultFeatureFlags source = new DefaultFeatureFlags();
        InstanceProvider wrapped = new InstanceProvider<>(source);
        Provider<FeatureFlags> memoized = Tasks.memoize(wrapped);
        delegate = memoized;
    }

    @Override
    public final FeatureFlags get() {
        return delegate.get();
    }

}
