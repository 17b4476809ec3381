/*
 * Exposes a FeatureConfig taken from a Provider that wraps an InstanceProvider over a new
 * FeatureConfigSource, and answers the static isEnabled check through the shared INSTANCE.
 */
package app.core;

public final class FeatureFlagSupplier implements Provider {
   public static FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();
   public final Provider<FeatureConfig> supplier;

   public FeatureFlagSupplier() {
      FeatureConfigSource source = new FeatureConfigSource();
      InstanceProvider instanceProvider = new InstanceProvider<>(source);
      this.supplier = ProviderUtils.wrap(instanceProvider);
   }

   public static boolean isEnabled() {
      return ((FeatureConfig) INSTANCE.get()).isEnabled();
   }

   @Override
   public final Object get() {
      // Provider is implemented raw here, so get returns Object and isEnabled casts the result
      // back to FeatureConfig.
      return (FeatureConfig) this.supplier.get();
   }
}
