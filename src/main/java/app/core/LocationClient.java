/*
 * Location client that owns a listener manager built on the base client's service access. To
 * remove a listener, it takes the listener's wrapper out of the manager's map under a lock, clears
 * the wrapper's listener and sends a removal update to the service. To disconnect, it first
 * removes all listeners and cleans up the manager if still connected, then disconnects the base
 * client, all while holding the manager's lock.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import javax.annotation.Nullable;

public final class LocationClient extends GmsClientBase {

  public final LocationListenerManager listenerManager;

  public final void removeListener(ListenerRegistry.Key<LocationUpdateCallback> listenerKey,
      ResultCallback5 resultCallback) throws RemoteException {
    LocationListenerManager listenerManager = this.listenerManager;
    // The client must be connected and the key non-null before the registry is touched.
    listenerManager.serviceAccess.client.checkConnected();
    Checks.checkNotNull(listenerKey, "Invalid null listener key");
    // The map is locked for the whole removal. An unknown key finds no wrapper, so no request is
    // sent.
    synchronized (listenerManager.listeners) {
      StateHolder3 wrapper = listenerManager.listeners.remove(listenerKey);
      if (wrapper != null) {
        synchronized (wrapper) {
          // After this the wrapper no longer holds the listener.
          wrapper.state.listener = null;
        }

        LocationService service =
            (LocationService) listenerManager.serviceAccess.getService();
        ListenerUpdate request = ListenerUpdate.removal(wrapper,
            resultCallback);
        service.updateListener(request);
      }
    }
  }

  public LocationClient(Context context, Looper looper,
      ApiClientBase.ConnectionCallbacks
          connectionCallbacks,
      ApiClientBase.OnConnectionFailedListener connectionFailedListener, String accountName,
      @Nullable ClientConfig clientConfig) {
    super(context, looper, connectionCallbacks, connectionFailedListener, accountName,
        clientConfig);
    this.listenerManager = new LocationListenerManager(context, this.serviceAccess);
  }

  @Override
  public final void disconnect() {
    // A cleanup failure is logged and swallowed, so the base disconnect still runs.
    synchronized (this.listenerManager) {
      if (isConnected()) {
        try {
          this.listenerManager.removeAllListeners();
          this.listenerManager.cleanUp();
        } catch (Exception exception) {
          Log.e("LocationClientImpl",
              "Client disconnected before listeners could be cleaned up", exception);
        }
      }

      super.disconnect();
    }
  }
}
