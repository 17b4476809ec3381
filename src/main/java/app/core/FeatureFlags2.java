/*
 * Gives process-wide access to a FeatureFlagSet. The shared static instance answers get() from a
 * supplier built by ParcelUtils.memoize around a ProviderWrapper of a FeatureFlagsFactory, and
 * isEnabled() casts that result and reads its flag.
 */
package app.core;

public final class FeatureFlags2 implements Provider {
    public final Provider<FeatureFlagSet> supplier;

    public FeatureFlags2() {
        this.supplier = ParcelUtils.memoize(new ProviderWrapper<FeatureFlagSet>(new FeatureFlagsFactory()));
    }

    public static FeatureFlags2 instance = new FeatureFlags2();

    public static boolean isEnabled() { return ((FeatureFlagSet) instance.get()).isEnabled(); }

    @Override
    public final Object get() { return this.supplier.get(); }
}
