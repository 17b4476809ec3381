/*
 * Wraps one sync request as a Runnable; when run, the owner's delegate first prepares and then
 * processes that request, always in that order.
 */
package app.core;

public final class DeferredSyncTask implements Runnable {

    public final SyncManager owner;
    public final SyncRequest request;

    public DeferredSyncTask(SyncManager owner, SyncRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        owner.delegate.prepare();
        owner.delegate.process(request);
    }
}
