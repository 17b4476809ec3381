/*
 * Returns the stored Integer, possibly null, from call(), unchecked-cast to the caller's type V.
 */
package app.core;

import java.util.concurrent.Callable;

public final class IntegerCallable<V> implements Callable<V> {
  public final Integer value;

  public IntegerCallable(Integer value) {
    this.value = value;
  }

  @Override
  @SuppressWarnings("unchecked")
  public V call() {
    return (V) value;
  }
}
