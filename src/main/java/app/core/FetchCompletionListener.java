/*
 * Records the outcome of a remote-config fetch in shared preferences once the fetch task
 * completes. The fetch time given at construction is stored only on success. A throttling
 * exception and any other exception each store their own status code, and a failed task with no
 * exception stores nothing. Each write holds the metadata lock, and the task is returned unchanged
 * for further chaining.
 */
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import java.util.Date;
import java.util.Objects;

public final class FetchCompletionListener implements Continuation {
    public final RemoteConfigClient service;
    public final Date fetchTime;

    public FetchCompletionListener(RemoteConfigClient service, Date fetchTime) {
        this.service = service;
        this.fetchTime = fetchTime;
    }

    // Stores the fetch status: -1 success, 1 failure, 2 throttled
    @Override
    public Object then(Task2 task) {
        RemoteConfigClient service = this.service;
        Date fetchTime = this.fetchTime;
        Objects.requireNonNull(service);
        if (task.isSuccessful()) {
            ConfigMetadata metadata = service.metadata;
            // Status and time go into a single edit under the lock, so other code holding the same
            // lock sees both or neither; apply() saves asynchronously.
            synchronized (metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    ConfigMetadata metadata = service.metadata;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadata metadata = service.metadata;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return task;
    }
}
