/*
 * Runnable that, on a worker thread, has the host's screen manager queue a user properties task
 * carrying the given result reference and flag.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceTask implements Runnable {
    public final ServiceHost host;
    public final AtomicReference result;
    public final boolean flag;

    public ReferenceTask(ServiceHost host, AtomicReference atomicReference, boolean flag) {
        this.host = host;
        this.result = atomicReference;
        this.flag = flag;
    }

    @Override public final void run() {
        ServiceHost   host  = this.host;
        ScreenManager screenManager = host.getScreenManager();
        AtomicReference atomicReference = this.result;
        boolean flag  = this.flag;
        // Both checks run before the request is built, so an uninitialized manager fails before
        // anything is enqueued.
        screenManager.assertOnWorkerThread();
        screenManager.assertInitialized();
        screenManager.enqueue(new GetUserPropertiesTask(screenManager, atomicReference, screenManager.buildRequest(false), flag));
    }
}
