package app.core;

/**
 * A Runnable that prepares the owner's scheduler, then enqueues the request with its callback when
 * request.pending holds null, and otherwise executes it.
 */
public final class DispatchTask implements Runnable {
  public final SyncManager owner;
  public final DispatchRequest request;
  public final SyncRequest callback;

  public DispatchTask(SyncManager owner, DispatchRequest request, SyncRequest callback) {
    this.owner = owner;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // prepare runs on both paths, always before enqueue or execute.
    owner.scheduler.prepare();
    if (request.pending.getValue() == null) {
      owner.scheduler.enqueue(request, callback);
      return;
    }

    owner.scheduler.execute(request, callback);
  }
}
