package app.core;

/**
 * Receives the lifecycle callbacks of a {@link Scope}.
 */
public interface LifecycleListener extends LifecycleObserverMarker {

  /**
   * Called when the scope is created.
   */
  void onCreate(Scope scope);

  /**
   * Called when the scope is started.
   */
  void onStart(Scope scope);

  /**
   * Called when the scope is stopped.
   */
  void onStop(Scope scope);

  /**
   * Called when the scope is destroyed.
   */
  void onDestroy(Scope scope);

  /**
   * Called when the scope is resumed.
   */
  void onResume(Scope scope);

  /**
   * Called when the scope is paused.
   */
  void onPause(Scope scope);
}
