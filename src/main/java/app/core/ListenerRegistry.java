/*
 * Keeps ChangeListener2 instances in insertion order with no duplicates; unregister is
 * synchronized.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {

  public final Set<ChangeListener2> listeners =
    new LinkedHashSet<>();

  public synchronized void unregister(ChangeListener2 listener) {
    listeners.remove(listener);
  }
};
