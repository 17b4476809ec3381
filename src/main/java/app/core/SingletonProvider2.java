/*
 * Supplies a Config built from one ConfigImpl, wrapped in a ProviderWrapper and passed through
 * ParcelUtils.singleton; the static instance is created when the class loads.
 */
package app.core;

public final class SingletonProvider2 implements Provider {
   public static SingletonProvider2 instance;
   public final Provider<Config> provider;

   static {
      instance = new SingletonProvider2();
   }

   public SingletonProvider2() {
      ConfigImpl config = new ConfigImpl();
      this.provider = ParcelUtils.singleton(new ProviderWrapper(config));
   }

   @Override
   public final Config get() {
      return (Config)this.provider.get();
   }
}
