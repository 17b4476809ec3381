/*
 * Provides a two-argument function shaped as a Koin definition that ignores its scope and
 * parameters and returns a new EmptyResult, shared through INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class FactoryFunction extends Lambda<EmptyResult> implements Function2<Scope, DefinitionParameters, EmptyResult> {
  public static final FactoryFunction INSTANCE = new FactoryFunction();

  @Override
  public EmptyResult invoke(Scope scope, DefinitionParameters parameters) {
    return new EmptyResult();
  }

  public FactoryFunction() {
    // Arity two matches the two parameters of invoke.
    super(2);
  }
}
