package app.core;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions under the names the code calls.
 */
public final class TextUtils2 {
   public static boolean equals(String first, String second, boolean ignoreCase) {
      return StringsKt.equals(first, second, ignoreCase);
   }

   /** Kotlin's split, called as its default-arguments form whose mask leaves every argument given. */
   public static java.util.List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
      return StringsKt.split(text, delimiters, ignoreCase, limit);
   }

   public static boolean textEquals(String first, String second, boolean ignoreCase) {
      return StringsKt.equals(first, second, ignoreCase);
   }

   public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
      return StringsKt.startsWith(text, prefix, ignoreCase);
   }

   public static CharSequence trim(CharSequence text) {
      return kotlin.text.StringsKt.trim(text);
   }

   public static boolean isBlank(CharSequence text) {
      return StringsKt.isBlank(text);
   }

   /** Kotlin's contains, called as its default-arguments form. */
   public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
      return StringsKt.contains(text, other, ignoreCase);
   }

   /** Kotlin's equals, called as its default-arguments form. */
   public static boolean matches(String first, String second, boolean ignoreCase, int mask) {
      return StringsKt.equals(first, second, ignoreCase);
   }
}
