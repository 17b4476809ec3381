/*
 * On each provide call, returns the current ServiceConfig's value from its source, touching the
 * flag registry first.
 */
package app.core;

import java.util.List;

public final class ServiceProvider implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new ServiceProvider();

  @Override
  public final Object provide() {
    // reading the field initializes FlagRegistry
    List flags = FlagRegistry.flags;
    return ((ServiceConfig) ServiceConfigSource.CURRENT.get()).value();
  }
}
