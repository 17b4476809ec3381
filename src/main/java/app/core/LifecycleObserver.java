/*
 * Callbacks for start, stop and destroy; implementers must supply all three.
 */
package app.core;

public interface LifecycleObserver {
  public abstract void onStart();

  public abstract void onStop();

  public abstract void onDestroy();
}
