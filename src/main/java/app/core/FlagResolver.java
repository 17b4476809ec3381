package app.core;

import java.util.List;

public final class FlagResolver implements ValueSupplier {
  public static final ValueSupplier DEFAULT_PROVIDER = new FlagResolver();

  @Override
  public final Object resolve() {
    // Touches the flag registry before reading the value.
    List flags = AppFlags.flags;
    // The cast requires the default supplier to yield a FlagGroup.
    return ((FlagGroup) FlagDefaults.supplier.get()).getValue();
  }
}
