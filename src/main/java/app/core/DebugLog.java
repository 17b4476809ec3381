package app.core;

import android.util.Log;

/**
 * Debug log of the settings store.
 */
public final class DebugLog {
   public static void log(String message) {
      Log.d("DebugLog", message);
   }
}
