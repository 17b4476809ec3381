/*
 * Binder interface whose single call returns a ServiceHandle and may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    ServiceHandle getHandle() throws RemoteException;
}
