package app.core;

import java.util.List;

/**
 * Shared, stateless supplier. Each get returns the current service flag value.
 */
public final class ServiceConfigSupplier implements ValueSupplier {
  public static final ValueSupplier instance = new ServiceConfigSupplier();

  @Override
  public Object get() {
    // Reading the registry makes sure its static state is initialized.
    List flags = FlagRegistry.definitions;
    return ((ServiceFlags) ServiceFlagsProvider.supplier.get()).currentValue();
  }
}
