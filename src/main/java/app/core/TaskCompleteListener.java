/*
 * Forwards a task completion to the stored listener by queuing a TaskCompletionNotifier, built
 * from this instance and the result, on the given executor. The listener is checked under lock,
 * and when it is null onComplete returns without queuing anything.
 */
package app.core;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class TaskCompleteListener<TResult> implements OnCompleteListener2<TResult> {
    public final Executor executor;

    @GuardedBy("mLock")
    public OnCompleteListener<TResult> listener;
    public final Object lock = new Object();

    public TaskCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final ContinuationResult<TResult> continuationResult) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // Runs outside the synchronized block, so the lock is not held while the executor accepts
        // the notifier.
        this.executor.execute(new TaskCompletionNotifier(this, continuationResult));
    }
}
