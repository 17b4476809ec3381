/*
 * Runnable adapter: each run dispatches the wrapped callback, so the callback can be posted to a
 * thread or handler.
 */
package app.core;

public final class RunnableCallback implements Runnable {
    public final CallbackManager.Callback callback;

    public RunnableCallback(CallbackManager.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.dispatch();
    }
}
