/*
 * Task for MeasurementProxy that asks the owner's service for the current screen name, passing the
 * callback along; deliverNull instead answers the callback with null.
 */
package app.core;

import android.os.RemoteException;

public final class ScreenNameBinder extends MeasurementProxy.Task {
    public final MeasurementProxy owner;
    public final ScreenNameCallback callback;

    public ScreenNameBinder(MeasurementProxy owner, ScreenNameCallback callback) {
        // The qualified owner.super call is required because Task is an inner class of
        // MeasurementProxy.
        owner.super(true);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void getCurrentScreenName() throws RemoteException {
        this.owner.service.getCurrentScreenName(this.callback);
    }

    @Override
    public final void deliverNull() {
        this.callback.onResult(null);
    }
}
