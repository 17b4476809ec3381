package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's Function0, whose invoke is b().
 */
public interface ku4<R> extends Function0<R> {
   R b();

   @Override
   default R invoke() {
      return b();
   }
}
