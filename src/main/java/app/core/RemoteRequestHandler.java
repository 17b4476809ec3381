/*
 * Binder-based interface whose single call receives a request and a callback and returns a
 * boolean.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteRequestHandler extends IInterface {

    boolean handleRequest(RemoteRequest request, RemoteCallback callback)
            throws RemoteException;
}
