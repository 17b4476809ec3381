/*
 * Applies one property entry on the manager's worker: after prepare, a null value removes the
 * entry and any other value stores it, both with the given request.
 */
package app.core;

public final class EventDispatchTask implements Runnable {
  public final SyncManager service;

  public final PropertyEntry request;
  public final SyncRequest listener;

  public EventDispatchTask(SyncManager service, PropertyEntry request, SyncRequest listener) {
    this.service = service;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public final void run() {
    service.worker.prepare();
    if (request.getValue() == null) {
      service.worker.removeEntry(request, listener);
    } else {
      service.worker.storeEntry(request, listener);
    }
  }
}
