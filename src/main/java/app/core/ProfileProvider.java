/*
 * Provides the current profile value by reading the current ProfileConfig from its source, after
 * first touching the flag registry.
 */
package app.core;

import java.util.List;

public final class ProfileProvider implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new ProfileProvider();

  @Override
  public final Object provide() {
    // reading the field initializes FlagRegistry
    List flags = FlagRegistry.flags;
    return ((ProfileConfig) ProfileConfigSource.CURRENT.get()).profileValue();
  }
}
