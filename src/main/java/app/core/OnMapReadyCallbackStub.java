/*
 * Receives binder calls for the maps "map ready" callback. It turns transaction code 1 into an
 * onMapReady call carrying a GoogleMap. Any other code returns false, leaving it unhandled.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMapReadyCallbackStub extends BaseStub implements IOnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IGoogleMapDelegate mapDelegate;
        if (code != 1) {
            return false;
        }
        // The delegate binder can be null, which gives a GoogleMap with a null delegate. In the
        // same process, the local interface is used directly. Across processes, a proxy wraps the
        // binder.
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
            mapDelegate = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (localInterface instanceof IGoogleMapDelegate) {
                mapDelegate = (IGoogleMapDelegate) localInterface;
            } else {
                mapDelegate = new GoogleMapDelegateProxy(binder);
            }
        }
        ((MapReadyCallbackWrapper) this).callback.onMapReady(new GoogleMap(mapDelegate));
        // The reply gets the "no exception" header before true is returned, telling the caller the
        // call succeeded.
        reply.writeNoException();
        return true;
    }
}
