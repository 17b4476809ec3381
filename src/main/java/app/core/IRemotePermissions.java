/*
 * Binder interface whose calls cross a process boundary, so each method can throw RemoteException;
 * objects travel wrapped in ObjectWrapper and status results come back as ints.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface IRemotePermissions extends IInterface
{

    int getVersion() throws RemoteException;

    int isPermissionGranted(ObjectWrapper session, String user, boolean resolvePermissions) throws RemoteException;

    int isFeatureEnabled(ObjectWrapper session, String feature, boolean resolveFeatures) throws RemoteException;

    ObjectWrapper acquireSession(ObjectWrapper session, String user, int resolveSession) throws RemoteException;

    ObjectWrapper openSession(ObjectWrapper session, String user, int resolveSession) throws RemoteException;

}
