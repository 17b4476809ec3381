/*
 * Runnable that, when run, forwards a load request from its CallbackHost to the host's callback
 * unless the host has been released.
 */
package app.core;

import java.util.Objects;

public final class ListenerNotifier implements Runnable {

    public final CallbackHost target;

    public ListenerNotifier(CallbackHost target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Checking released at run time skips the callback if the host was released after this
        // task was created.
        if (!target.released) {
            LoaderHost.LoaderCallback loaderCallback = target.callback;
            Objects.requireNonNull(loaderCallback);
            loaderCallback.onLoadRequested(target);
        }
    }
}
