package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks under the short names the purchase callback calls.
 */
public final class pv4 {
   public static boolean b(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   public static void h(String parameterName) {
      Intrinsics.checkNotNullParameter(null, parameterName);
   }
}
