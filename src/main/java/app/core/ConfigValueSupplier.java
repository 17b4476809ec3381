/*
 * Singleton supplier whose get() returns the value() of the FlagValues held by
 * FlagSuppliers.CONFIG.
 */
package app.core;

import java.util.List;

public final class ConfigValueSupplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new ConfigValueSupplier();

  @Override
  public final Object get() {
    List entries = ConfigRegistry.entries;
    return ((FlagValues) FlagSuppliers.CONFIG.get()).value();
  }
}
