package app.core;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the app shows, and the device's own locale.
 */
public final class LanguageManager {
   public static SupportLanguage currentLanguage = SupportLanguage.Companion.getDEFAULT();

   public static Locale getSystemLocale() {
      return Resources.getSystem().getConfiguration().getLocales().get(0);
   }
}
