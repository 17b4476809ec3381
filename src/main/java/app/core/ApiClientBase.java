/*
 * Base for API clients whose enqueue and getLooper throw UnsupportedOperationException unless a
 * subclass overrides them; it also declares the callback interfaces for connection, suspension and
 * connection failure.
 */
package app.core;

import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class ApiClientBase {

    /**
     * The signature hands back the same type T it receives, so an override can return the concrete
     * request to the caller.
     */
    public <A extends ApiClient.Options, T extends ApiRequest<? extends BaseResult, A>> T enqueue(T request) {
        throw new UnsupportedOperationException();
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int i);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    static {
        // The created set is not kept.
        Collections.newSetFromMap(new WeakHashMap());
    }
}
