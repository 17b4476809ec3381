/*
 * Keeps two separate maps from load key to job, so the same key can hold one job under each
 * setting of the local flag.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class TargetMapHolder {
   public final Map<LoadKey, LoadJob<?>> nonLocalListeners = new HashMap<>();
   public final Map<LoadKey, LoadJob<?>> localListeners = new HashMap<>();

   /**
    * true selects localListeners and false nonLocalListeners; the live map is returned, so callers
    * change it in place.
    */
   public final Map<LoadKey, LoadJob<?>> listenersFor(boolean local) {
      return local ? this.localListeners : this.nonLocalListeners;
   }
}
