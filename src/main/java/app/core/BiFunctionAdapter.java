/*
 * Supplies a two-argument Koin definition function that builds a new ChangePasswordViewModel on
 * each invoke, using the scope and parameters only to check them.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class BiFunctionAdapter extends Lambda<ChangePasswordViewModel> implements Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
  public static final BiFunctionAdapter INSTANCE = new BiFunctionAdapter();

  public BiFunctionAdapter() {
    super(2);
  }

  @Override
  public ChangePasswordViewModel invoke(Scope $receiver, DefinitionParameters it) {
    Scope koinScope = $receiver;
    DefinitionParameters argType = it;
    // Both arguments are required: a null scope or null parameters fails through Intrinsics before
    // any view model is built.
    if (koinScope == null) {
      Intrinsics.throwParameterIsNullException("$receiver");
      throw null;
    }
    if (argType == null) {
      Intrinsics.throwParameterIsNullException("it");
      throw null;
    }
    return new ChangePasswordViewModel();
  }
}
