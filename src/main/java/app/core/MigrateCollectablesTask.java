/*
 * When run, logs the end of the collectables migration under the SYNC-resource tag; a single
 * shared instance is exposed.
 */
package app.core;

import timber.log.Timber;

public final class MigrateCollectablesTask implements ThrowingRunnable {
    public static final MigrateCollectablesTask INSTANCE = new MigrateCollectablesTask();

    @Override
    public final void run() {
        Timber.tag("SYNC-resource").d("migrate collectables: end");
    }
}
