/*
 * Starts a service while keeping the device awake. Under one static lock, it lazily creates a
 * single reference-counted wake lock and marks the intent with a wakeful extra. It then starts the
 * service and acquires the lock for up to one minute. All of this runs inside a single
 * synchronized block.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.GuardedBy;

public final class WakeLockHolder {
    public static final long timeoutMillis = TimeUnit.MINUTES.toMillis(1);
    @GuardedBy("WakeLockHolder.syncObject")
    public static WakeLockHandle wakeLock;
    public static final Object lock = new Object();

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (lock) {
            if (wakeLock == null) {
                WakeLockHandle handle = new WakeLockHandle(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");
                wakeLock = handle;
                // Reference counting is turned on so that each acquire is balanced by its own
                // release.
                handle.wakeLock.setReferenceCounted(true);
                handle.enabled = true;
            }
            // The extra is read before it is set, so an intent that already carries it counts as
            // wakeful and takes no second hold.
            boolean alreadyWakeful = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
            ComponentName startedService = context.startService(intent);
            // If no service could be started, null is returned and no wake lock is taken.
            if (startedService == null) {
                return null;
            }
            // Only take the wake lock the first time this intent is started
            if (!alreadyWakeful) {
                // The hold expires after timeoutMillis, which is one minute.
                wakeLock.acquire(timeoutMillis);
            }
            return startedService;
        }
    }
}
