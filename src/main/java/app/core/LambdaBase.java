package app.core;

/**
 * The base of the code's function classes, as Kotlin's Lambda: it keeps the arity; the function
 * type comes from the interface each subclass implements.
 */
public abstract class LambdaBase<R> {
   private final int arity;

   public LambdaBase(int arity) {
      this.arity = arity;
   }

   public int getArity() {
      return this.arity;
   }
}
