package app.core;

/**
 * Receives change events from whatever it is registered with.
 */
public interface ChangeListener {
  void notifyChanged(final ChangeEvent event);
}
