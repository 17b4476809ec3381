/*
 * Callable passed to Completable.toSingle, so that finishing a sync step emits the migration flag
 * as a Single for MigrationStepMapper to read.
 */
package com.fensalix.waterapp.feature.sync;

import java.util.concurrent.Callable;

public final class MigrationFlagCallable<V> implements Callable {
    public final int index;
    public final boolean migration;

    public MigrationFlagCallable(int n, boolean migration) {
        this.index = n;
        this.migration = migration;
    }

    @Override
    public final Object call() {
        // Indexes 0, 1 and 2 all yield the same flag; any other index throws NullPointerException.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    throw null;
                }
                return migration;
            }
            return migration;
        }

        return migration;
    }
}
