package app.core;

import kotlin.LazyKt;

/**
 * Kotlin's lazy() under the short name the code calls.
 */
public final class jr4 {
   public static <T> cs4<T> V1(ku4<T> initializer) {
      kotlin.Lazy<T> lazy = LazyKt.lazy(initializer);
      return new cs4<T>() {
         @Override
         public T getValue() {
            return lazy.getValue();
         }

         @Override
         public boolean isInitialized() {
            return lazy.isInitialized();
         }
      };
   }
}
