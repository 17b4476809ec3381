/*
 * Adapts a no-argument callback to a one-argument function: the argument is only checked for null,
 * then the callback's own result is returned.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements OneArgFunction {
  public final NoArgFunction callback;

  @Override
  public final Object invoke(Object obj) {
    // A null argument throws before the callback runs.
    if (obj != null) {
      return this.callback.invoke();
    }
    NullChecks.throwParameterIsNull("it");
    throw null;
  }

  public CallbackInvoker(NoArgFunction callback) {
    super(1);
    this.callback = callback;
  }
}
