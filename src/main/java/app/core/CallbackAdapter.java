/*
 * Holds an Api.Callback so that it can be handed over wherever an ApiClient.Listener is expected.
 */
package app.core;

public final class CallbackAdapter implements ApiClient.Listener {
    public final Api.Callback callback;

    public CallbackAdapter(Api.Callback callback) {
        this.callback = callback;
    }
}
