/*
 * Runnable that stores a captured value into a PendingValues holder when run, so the assignment
 * can be posted to another thread.
 */
package app.core;

public final class ValueAssigner implements Runnable {

  public final PendingValues.Holder holder;
  public final Object value;

  public ValueAssigner(PendingValues.Holder holder, Object value) {
    this.holder = holder;
    this.value = value;
  }

  @Override
  public void run() {
    holder.value = value;
  }
}
