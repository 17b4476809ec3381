/*
 * Binder interface that delivers a location result; calls may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback5
  extends IInterface
{
  void deliverResult(LocationResult2 paramLocationResult)
    throws RemoteException;
}
