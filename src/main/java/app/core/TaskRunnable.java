/*
 * Runnable that, unless its future was cancelled, publishes the target's fallback result to that
 * future.
 */
package app.core;

public class TaskRunnable implements Runnable {
    public final TaskTarget target;
    public final RequestFuture future;

    public TaskRunnable(TaskTarget taskTarget, RequestFuture requestFuture) {
        this.target = taskTarget;
        this.future = requestFuture;
    }

    public void run() {
        if (!this.future.isCancelled()) {
            TaskTarget taskTarget = this.target;
            RequestFuture request = this.future;
            TaskResult result = taskTarget.primary;
            TaskResult supplier = taskTarget.fallback;
            // When fallback and primary are the same object, a clone is published in place of the
            // shared instance.
            taskTarget.publish(request, request, supplier == result ? supplier.clone() : supplier);
        }
    }
}
