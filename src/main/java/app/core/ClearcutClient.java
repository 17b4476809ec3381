/*
 * Connects to a remote logger service through the service-client superclass, supplying the binder
 * descriptor, start action and minimum version through overrides. When a binder arrives,
 * createInterface turns it into a service interface, using the in-process object when one exists
 * and a proxy otherwise.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClearcutClient extends ServiceClient {
    public ClearcutClient(Context context, Looper looper, ClientConfig clientConfig, ApiClientBase.ConnectionListener connectionListener, ApiClientBase.ConnectionFailureListener failureListener) {
        super(context, looper, 40, clientConfig, connectionListener, failureListener);
    }

    @Override
    public final IInterface createInterface(IBinder iBinder) {
        // A null binder gives a null interface instead of a proxy over nothing.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process.
        // Otherwise the proxy wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        if (queryLocalInterface instanceof ClearcutLoggerService) {
            return (ClearcutLoggerService) queryLocalInterface;
        }
        return new ClearcutLoggerServiceProxy(iBinder);
    }

    @Override
    public final String getDescriptor() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.clearcut.service.START";
    }

    @Override
    public final int getMinVersion() {
        return 11925000;
    }
}
