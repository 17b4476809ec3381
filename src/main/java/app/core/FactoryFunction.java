package app.core;

public final class FactoryFunction extends LambdaBase implements Function2<KoinScope, ArgType, EmptyResult> {
  public static final FactoryFunction INSTANCE = new FactoryFunction();

  @Override
  public EmptyResult invoke(KoinScope scope, ArgType parameters) {
    // Scope and parameters are ignored; every call yields a new EmptyResult.
    return new EmptyResult();
  }

  public FactoryFunction() {
    // 2 matches the two parameters of invoke.
    super(2);
  }
}
