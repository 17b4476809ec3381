/*
 * Shared singleton Provider whose get() returns the ExperimentFlag produced by a wrapped
 * ExperimentFlagFactory provider, cast to ExperimentFlag.
 */
package app.core;

public final class SecondaryConfigProvider implements Provider {
  public static SecondaryConfigProvider INSTANCE = new SecondaryConfigProvider();
  public final Provider<ExperimentFlag> provider =
      ProviderUtils.wrap(new ProviderWrapper<ExperimentFlag>(new ExperimentFlagFactory()));

  @Override
  public final Object get() {
    return (ExperimentFlag) this.provider.get();
  }
}
