/*
 * Contract for I/O work, main-thread posting and main-thread checks.
 */
package app.core;

public abstract class TaskExecutor {
    public abstract void executeOnIo(Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
