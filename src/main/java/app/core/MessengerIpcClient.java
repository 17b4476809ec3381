/*
 * Holds the shared pieces of a Messenger IPC client. An int state starting at 1 and a connection
 * are guarded by the instance lock. An executor and the application context are fixed at
 * construction, and the static instance is guarded by the class lock.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class MessengerIpcClient {
    @GuardedBy("this")
    public int state = 1;
    @GuardedBy("this")
    public IpcConnection connection = new IpcConnection(this, null);
    public final ScheduledExecutorService executor;
    public final Context context;

    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.context = context.getApplicationContext();
    }
}
