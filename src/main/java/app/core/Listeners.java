/*
 * Holds two fixed flags and two lists, queued tasks and observer entries, both created empty for
 * each instance.
 */
package app.core;

import java.util.ArrayList;

public final class Listeners {
   public final boolean enabled;
   public final ArrayList<QueuedTask<?>> queue;
   public final ArrayList<ObserverEntry> observers;
   public final boolean visible;

   public Listeners(boolean enabled, boolean visible) {
      this.enabled = enabled;
      this.visible = visible;
      this.queue = new ArrayList<>();
      this.observers = new ArrayList<>();
   }
}
