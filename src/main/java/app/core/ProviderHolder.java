/*
 * Single shared ValueProvider whose get forwards to a provider built by ParcelUtils.doubleCheck
 * around a factory-backed wrapper, casting the result to ProvidedValue.
 */
package app.core;

public final class ProviderHolder implements ValueProvider {
  public final ValueProvider<ProvidedValue> provider;
  
  public static ProviderHolder INSTANCE = new ProviderHolder();
  
  public ProviderHolder() {
    provider = ParcelUtils.doubleCheck(new ProviderWrapper(new ProvidedValueFactory()));
  }

  @Override
  public final Object get() {
    return (ProvidedValue)provider.get();
  }
}
