package app.core;

public final class BiFunctionAdapter extends LambdaBase implements TwoArgFunction<KoinScope, ArgType, ChangePasswordViewModel> {
  public static final BiFunctionAdapter INSTANCE = new BiFunctionAdapter();

  public BiFunctionAdapter() {
    super(2);
  }

  /**
   * Both arguments must be non-null even though neither is used. Every call returns a new
   * ChangePasswordViewModel.
   */
  @Override
  public ChangePasswordViewModel apply(KoinScope $receiver, ArgType it) {
    KoinScope koinScope = $receiver;
    ArgType argType = it;
    if (koinScope == null) {
      NullChecks.throwParameterIsNull("$receiver");
      throw null;
    }
    if (argType == null) {
      NullChecks.throwParameterIsNull("it");
      throw null;
    }
    return new ChangePasswordViewModel();
  }
}
