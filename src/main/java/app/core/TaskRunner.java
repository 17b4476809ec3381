/*
 * Adapts a Kotlin no-argument function to ThrowingRunnable; run invokes it and discards its
 * result.
 */
package app.core;

import kotlin.jvm.functions.Function0;

public final class TaskRunner implements ThrowingRunnable {
    public final Function0 task;

    @Override
    public final void run() {
        this.task.invoke();
    }

    public TaskRunner(Function0 task) {
        this.task = task;
    }
}
