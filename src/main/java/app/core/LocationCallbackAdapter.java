/*
 * Turns a location-service status result into completion of a TaskCompletionSource, with separate
 * paths for a missing status, a status.h of zero, and any other status.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class LocationCallbackAdapter extends LocationCallback {

    public final TaskCompletionSource taskSource;

    @Override
    public final void onSettingsResult(StatusResult result) throws RemoteException {
        Status status = result.status;
        if (status == null) {
            // A null status is reported as an ApiException carrying a fixed code and message.
            this.taskSource.a(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.h == 0) {
            this.taskSource.a.t(Boolean.TRUE);
        } else {
            this.taskSource.a(StatusExceptions.fromStatus(status));
        }
    }

    public LocationCallbackAdapter(TaskCompletionSource taskSource) {
        super();
        this.taskSource = taskSource;
    }
}
