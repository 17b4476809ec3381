/*
 * Parcelable that carries a request type, a response parcel and two optional binder callbacks, one
 * for device orientation and one for fused location results. The constructor turns each raw binder
 * into its interface type. writeToParcel turns those interfaces back into binders and writes them
 * with the other two fields.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestWrapper extends BaseSafeParcelable {
    public static final Parcelable.Creator<LocationRequestWrapper> CREATOR = new LocationRequestWrapperCreator();
    public int type;
    public ResponseParcel request;
    public DeviceOrientationCallback orientationListener;
    public FusedLocationProviderCallback callback;

    public LocationRequestWrapper(int i, ResponseParcel responseParcel, IBinder iBinder, IBinder iBinder2) {
        FusedLocationProviderCallback pqVar;
        DeviceOrientationCallback deviceOrientationListenerProxy;
        this.type = i;
        this.request = responseParcel;
        // A null binder leaves the listener null. Otherwise queryLocalInterface returns the local
        // object when the binder lives in this process; when it does not, a proxy is wrapped
        // around the binder.
        if (iBinder == null) {
            deviceOrientationListenerProxy = null;
        } else {
            int i2 = DeviceOrientationListenerStub.stubId;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
            if (queryLocalInterface instanceof DeviceOrientationCallback) {
                deviceOrientationListenerProxy = (DeviceOrientationCallback) queryLocalInterface;
            } else {
                deviceOrientationListenerProxy = new DeviceOrientationListenerProxy(iBinder);
            }
        }
        this.orientationListener = deviceOrientationListenerProxy;
        if (iBinder2 == null) {
            pqVar = null;
        } else {
            IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (queryLocalInterface2 instanceof FusedLocationProviderCallback) {
                pqVar = (FusedLocationProviderCallback) queryLocalInterface2;
            } else {
                pqVar = new FusedLocationCallbackProxy(iBinder2);
            }
        }
        this.callback = pqVar;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is handed to finishObjectHeader at the end, which closes the
        // object around fields 1 to 4.
        int t0 = ParcelWriter.beginObjectHeader(parcel, 20293);
        int i2 = this.type;
        // Field 1 is written by hand as a header with id 1 and size 4, followed by the int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(i2);
        ParcelWriter.writeParcelable(parcel, 2, this.request, i, false);
        IBinder iBinder = null;
        DeviceOrientationCallback deviceOrientationCallback = this.orientationListener;
        // A null listener is written as a null binder, matching the null-binder case in the
        // constructor.
        ParcelWriter.writeIBinder(parcel, 3, deviceOrientationCallback == null ? null : deviceOrientationCallback.asBinder(), false);
        FusedLocationProviderCallback pqVar = this.callback;
        if (pqVar != null) {
            iBinder = pqVar.asBinder();
        }
        ParcelWriter.writeIBinder(parcel, 4, iBinder, false);
        ParcelWriter.finishObjectHeader(parcel, t0);
    }
}
