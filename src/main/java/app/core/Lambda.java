package app.core;

/**
 * Kotlin's Lambda base class.
 */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
   public Lambda(int arity) {
      super(arity);
   }
}
