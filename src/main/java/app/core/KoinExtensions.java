package app.core;

import android.content.ComponentCallbacks;

/**
 * Koin-android's getKoin() for a component, reached through its root scope.
 */
public final class KoinExtensions {
   public static KoinContext.KoinRoot getKoin(ComponentCallbacks callbacks) {
      return KoinContext.koinOf(callbacks);
   }
}
