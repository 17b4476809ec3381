package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions under the names the code calls.
 */
public final class TextUtils2 {
   public static boolean equals(String first, String second, boolean ignoreCase) {
      return StringsKt.equals(first, second, ignoreCase);
   }

   public static boolean textEquals(String first, String second, boolean ignoreCase) {
      return StringsKt.equals(first, second, ignoreCase);
   }
}
