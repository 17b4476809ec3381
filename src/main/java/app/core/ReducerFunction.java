package app.core;

/**
 * Shared factory. Both scope and params must be non-null, and each call returns a new
 * ProvidedInstance.
 */
public final class ReducerFunction extends Lambda implements Function2<KoinScope, ArgType, ProvidedInstance> {
  public static final ReducerFunction INSTANCE = new ReducerFunction();

  @Override
  public ProvidedInstance invoke(KoinScope scope, ArgType params) {
    if (scope != null) {
      if (params != null) {
        return new ProvidedInstance();
      } else {
        Intrinsics.h("it");
        throw null;
      }
    } else {
      Intrinsics.h("$receiver");
      throw null;
    }
  }

  public ReducerFunction() {
    super(2);
  }
}
