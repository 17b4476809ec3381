/*
 * Callable that, when invoked, brings the owner's sync engine to a ready state and then runs
 * readiness checks on the engine's cache and on that cache's host, in that order.
 */
package app.core;

import java.util.concurrent.Callable;

public final class BytesLoader implements Callable<byte[]> {
    public final SyncManager owner;
    public final SettingsStore store;
    public final String key;

    public BytesLoader(SyncManager owner, SettingsStore store, String key) {
        this.owner = owner;
        this.store = store;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final byte[] call() throws Exception {
        SyncEngine syncEngine = this.owner.engine;
        // Runs before the cache is touched, and each later step reads the engine's cache field.
        syncEngine.ensureReady();
        SyncEngine.requireInitialized(syncEngine.cache);
        SyncCache cache = syncEngine.cache;
        cache.checkReady();
        cache.host.verifyState();
        throw null;
    }
}
