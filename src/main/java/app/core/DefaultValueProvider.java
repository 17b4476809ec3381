/*
 * Returns the value carried by the FeatureFlagValue that FeatureFlags2's shared instance loads.
 */
package app.core;

import java.util.List;

public final class DefaultValueProvider implements ValueSupplier {
   public static final ValueSupplier instance = new DefaultValueProvider();

   @Override
   public final Object loadValue() {
      List flags = AppFlags.flags;
      return ((FeatureFlagValue)FeatureFlags2.instance.loadValue()).getValue();
   }
}
