/*
 * Singleton provider that returns the shared ProvidedConfig instance and throws a
 * NullPointerException when that instance is null.
 */
package app.core;

import java.util.Objects;

/**
 * Provider for the shared {@link ProvidedConfig} instance.
 */
public final class ConfigProvider implements InstanceProvider {

  public static final ConfigProvider INSTANCE = new ConfigProvider();

  @Override
  public Object get() {
    return Objects.requireNonNull(
        ProvidedConfig.INSTANCE,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
