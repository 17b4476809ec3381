package app.core;

import kotlin.jvm.internal.Lambda;

/**
 * Kotlin's Lambda base class.
 */
public abstract class qv4 extends Lambda<Object> {
   public qv4(int arity) {
      super(arity);
   }
}
