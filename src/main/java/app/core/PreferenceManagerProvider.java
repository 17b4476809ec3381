package app.core;

/**
 * Resolves PreferenceManager from the given Koin scope on each invoke; the qualifier and function0
 * arguments are ignored.
 */
public final class PreferenceManagerProvider extends Lambda
    implements Function0<PreferenceManager> {
  public final KoinScope koinScope;

  public PreferenceManagerProvider(KoinScope koinScope, Qualifier qualifier, Function0 function0) {
    super(0);
    this.koinScope = koinScope;
  }

  @Override
  public final PreferenceManager invoke() {
    return (PreferenceManager)
        koinScope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
  }
}
