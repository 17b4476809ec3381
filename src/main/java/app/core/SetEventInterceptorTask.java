/*
 * Installs or clears the hub's event interceptor on its worker thread, after checking that the hub
 * has a host and is initialized.
 */
package app.core;

import java.util.Objects;

public final class SetEventInterceptorTask implements Runnable {
  public final EventHub owner;

  public final EventInterceptor interceptor;

  public SetEventInterceptorTask(EventHub owner, EventInterceptor interceptor) {
    this.owner = owner;
    this.interceptor = interceptor;
  }

  @Override
  public final void run() {
    EventHub owner = this.owner;
    EventInterceptor interceptor = this.interceptor;
    owner.checkOnWorkerThread();
    Objects.requireNonNull(owner.host);
    owner.checkInitialized();
    // A null interceptor always clears; a non-null one is checked against an empty slot unless it
    // is the same instance already installed.
    if (interceptor != null) {
      EventInterceptor eventInterceptor = owner.eventInterceptor;
      if (interceptor != eventInterceptor) {
        ParcelUtils.checkState(eventInterceptor == null, "EventInterceptor already set.");
      }
    }
    owner.eventInterceptor = interceptor;
  }
}
