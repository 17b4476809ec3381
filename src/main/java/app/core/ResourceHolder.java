/*
 * Generic resource container exposing its value, runtime class, size and a clear call.
 */
package app.core;

public interface ResourceHolder<Z> {

  void clear();

  Class<Z> getResourceClass();

  Z get();

  int getSize();
}
