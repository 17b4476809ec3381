package app.core;

import java.util.List;

/**
 * Shared, stateless supplier. Each get returns the current network flag value.
 */
public final class NetworkConfigSupplier implements ValueSupplier {
  public static final ValueSupplier instance = new NetworkConfigSupplier();

  @Override
  public Object get() {
    // Reading the registry makes sure its static state is initialized.
    List flags = FlagRegistry.definitions;
    return ((NetworkFlags) NetworkFlagsProvider.supplier.get()).currentValue();
  }
}
