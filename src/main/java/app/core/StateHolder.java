/*
 * Declares access to a current state snapshot and a flag telling whether the state is ready.
 */
package app.core;

public interface StateHolder {
  StateSnapshot getSnapshot();

  boolean isReady();
}
