package app.core;

/**
 * Completion action for the collectables migration; it only logs the end.
 */
public final class MigrateCollectablesTask implements ThrowingRunnable {
    public static final MigrateCollectablesTask INSTANCE = new MigrateCollectablesTask();

    @Override
    public final void run() {
        AppLogger.forTag("SYNC-resource").log("migrate collectables: end");
    }
}
