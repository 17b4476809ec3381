/*
 * Relays a cancellation callback to the relay's target by calling markCanceled on it.
 */
package app.core;

public final class CancelHandler implements CancelListener {
    public final CancelRelay relay;

    public CancelHandler(CancelRelay relay) {
        this.relay = relay;
    }

    @Override
    public final void onCanceled() {
        relay.target.markCanceled();
    }
}
