package app.core;

import kotlin.jvm.internal.Lambda;

/**
 * Kotlin's Lambda base class.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
   public LambdaBase(int arity) {
      super(arity);
   }
}
