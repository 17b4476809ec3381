package app.core;

import timber.log.Timber;

/**
 * Timber's debug log.
 */
public final class y86 {
   public static void d(String message, Object... args) {
      Timber.d(message, args);
   }

   public static void d(Throwable error, String message, Object... args) {
      Timber.d(error, message, args);
   }
}
