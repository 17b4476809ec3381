/*
 * Binder proxy for a remote fused-location callback, tagged with that interface's descriptor
 * string.
 */
package app.core;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends BaseInterfaceProxy implements FusedLocationProviderCallback {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
