/*
 * Runnable that reports a connection error to every listener registered on a connection. When run,
 * it first prepares the event on the target using the event's index and source id. It then calls
 * onError on each listener in the collector's iteration order.
 */
package app.core;

import java.io.IOException;

public final class ResultDispatcher implements Runnable {
    public final Connection.ConnectionError listener;
    public final Connection.ConnectionInfo event;
    public final IOException error;
    public final Connection.ConnectionResult status;
    public final Connection target;
    public final boolean fromCache;

    @Override
    public final void run() {
        Connection.ConnectionInfo event = this.event;
        Connection target = this.target;
        int index = event.index;
        Source.Id sourceId = event.sourceId;
        // The target must be a ConnectionEventCollector, or this cast throws ClassCastException
        // before any listener is notified.
        ConnectionEventCollector collector = (ConnectionEventCollector) target;
        collector.prepareEvent(index, sourceId);
        for (ConnectionListener connectionListener : collector.listeners) {
            connectionListener.onError();
        }
    }

    public ResultDispatcher(Connection.ConnectionInfo event, Connection target, Connection.ConnectionError listener, Connection.ConnectionResult status, IOException error, boolean fromCache) {
        this.event = event;
        this.target = target;
        this.listener = listener;
        this.status = status;
        this.error = error;
        this.fromCache = fromCache;
    }
}
