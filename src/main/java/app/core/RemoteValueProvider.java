package app.core;

import java.util.List;

public final class RemoteValueProvider implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new RemoteValueProvider();

  @Override
  public final Object fetch() {
    // Reads the registry so that its class is loaded before the flag.
    List entries = FlagRegistry.entries;
    // The isReady result is returned as the fetched value.
    return ((Readiness) ReadinessFlags.supplier.get()).isReady();
  }
}
