/*
 * Shared singleton Provider whose get() returns the ConfigFlag produced by a wrapped
 * ConfigFlagFactory provider, cast to ConfigFlag.
 */
package app.core;

public final class ConfigProvider implements Provider {
  public static ConfigProvider INSTANCE = new ConfigProvider();
  public final Provider<ConfigFlag> provider =
      ProviderUtils.wrap(new ProviderWrapper<ConfigFlag>(new ConfigFlagFactory()));

  @Override
  public final Object get() {
    return (ConfigFlag) this.provider.get();
  }
}
