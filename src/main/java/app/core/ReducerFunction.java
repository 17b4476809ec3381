/*
 * Koin factory lambda of arity two that builds a TagSelectionViewModel. Neither the scope nor the
 * parameters are read beyond their null checks, so every call behaves the same whatever non-null
 * arguments it gets.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Shared factory. Both scope and params must be non-null, and each call returns a new
 * TagSelectionViewModel.
 */
public final class ReducerFunction extends Lambda<TagSelectionViewModel> implements Function2<Scope, DefinitionParameters, TagSelectionViewModel> {
  /**
   * Holds no state, so one shared instance serves every definition that references it.
   */
  public static final ReducerFunction INSTANCE = new ReducerFunction();

  @Override
  public TagSelectionViewModel invoke(Scope scope, DefinitionParameters params) {
    if (scope != null) {
      if (params != null) {
        return new TagSelectionViewModel();
      } else {
        Intrinsics.throwParameterIsNullException("it");
        throw null;
      }
    } else {
      Intrinsics.throwParameterIsNullException("$receiver");
      throw null;
    }
  }

  public ReducerFunction() {
    // Arity 2 matches Function2, the two-argument shape a Koin definition takes.
    super(2);
  }
}
