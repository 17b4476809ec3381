/*
 * Runnable that resolves a string-valued config flag and publishes it to a shared AtomicReference,
 * holding that reference's monitor throughout. The snapshot is loaded before its id is read, and a
 * thread waiting on the same reference is woken once the value is set.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigStringFetcher implements Runnable {
    public final ConfigSource source;
    public final AtomicReference result;

    public ConfigStringFetcher(ConfigSource configSource, AtomicReference atomicReference) {
        this.source = configSource;
        this.result = atomicReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference reference = this.result;
                ConfigSource configSource = this.source;
                ConfigClient configClient = configSource.host.configClient;
                ConfigSnapshot snapshot = configSource.getSnapshot();
                snapshot.ensureLoaded();
                String id = snapshot.id;
                Objects.requireNonNull(configClient);
                FlagValue flagValue = AppFlags.CONFIG_STRING;
                // Without an id only the flag's default is used.
                reference.set(id == null ? (String) flagValue.getValue(null) : (String) flagValue.getValue(configClient.overrides.lookup(id, flagValue.name)));
            } finally {
                // In finally so a thread waiting on the reference is notified even when the lookup
                // throws, and the reference then keeps its previous value.
                this.result.notify();
            }
        }
    }
}
