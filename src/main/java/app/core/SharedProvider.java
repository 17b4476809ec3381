/*
 * Singleton Provider whose get() returns the value produced by a SharedValueFactory, which is
 * wrapped in ProviderWrapper and then in Providers.wrap, cast to SharedValue.
 */
package app.core;

public final class SharedProvider implements Provider {
   public static SharedProvider INSTANCE = new SharedProvider();
   public final Provider<SharedValue> provider;

   public SharedProvider() {
      SharedValueFactory factory = new SharedValueFactory();
      ProviderWrapper wrapper = new ProviderWrapper<>(factory);
      this.provider = Providers.wrap(wrapper);
   }

   @Override
   public final Object get() {
      return (SharedValue)this.provider.get();
   }
}
