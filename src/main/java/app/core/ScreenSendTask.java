/*
 * Sends a screen's id, name and class name, with the app package name, to the screen manager's
 * service, then calls afterServiceCall. A null screen is sent as id 0 with null name and class.
 * When no service is set, or on RemoteException, it only logs an error.
 */
package app.core;

import android.os.RemoteException;

public final class ScreenSendTask implements Runnable {
    public final ScreenManager screenTracker;
    public final ScreenInfo screenInfo;

    public ScreenSendTask(ScreenManager screenTracker, ScreenInfo screenInfo) {
        this.screenTracker = screenTracker;
        this.screenInfo = screenInfo;
    }

    @Override
    public final void run() {
        if (this.screenTracker.service == null) {
            this.screenTracker.getLog().error.log("Failed to send current screen to service");
            return;
        }
        try {
            ScreenInfo screenInfo = this.screenInfo;
            if (screenInfo == null) {
                this.screenTracker.service.saveEntry(0L, null, null, this.screenTracker.app.context.getPackageName());
            } else {
                this.screenTracker.service.saveEntry(screenInfo.id, screenInfo.name, screenInfo.className, this.screenTracker.app.context.getPackageName());
            }
            // This is reached only when saveEntry did not throw.
            this.screenTracker.afterServiceCall();
        } catch (RemoteException e) {
            this.screenTracker.getLog().error.logWithArg("Failed to send current screen to the service", e);
        }
    }
}
