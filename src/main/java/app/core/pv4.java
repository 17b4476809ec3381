package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks under the short names the code calls.
 */
public final class pv4 {
   public static boolean b(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   public static void c(Object value, String expression) {
      Intrinsics.checkNotNullExpressionValue(value, expression);
   }

   public static void g() {
      Intrinsics.throwNpe();
   }

   public static void h(String parameterName) {
      Intrinsics.checkNotNullParameter(null, parameterName);
   }

   public static void i(String propertyName) {
      Intrinsics.throwUninitializedPropertyAccessException(propertyName);
   }
}
