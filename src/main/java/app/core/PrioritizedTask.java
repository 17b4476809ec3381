/*
 * Wraps a Callable or Runnable as a FutureTask that sorts high-priority tasks first and the rest
 * by creation order. Each task takes the next index from the scheduler's shared counter, so equal
 * priorities run first come, first served; an exception is logged under the task's name before
 * being stored in the future.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
    public final TaskScheduler scheduler;
    public final long index;
    public final boolean highPriority;
    public final String name;

    public PrioritizedTask(TaskScheduler scheduler, Callable callable, boolean highPriority, String name) {
        super(callable);
        // Indices come from one counter shared by all tasks, so within a priority they increase
        // with creation order.
        this.index = TaskScheduler.taskCounter.getAndIncrement();
        this.scheduler = scheduler;
        this.name = name;
        this.highPriority = highPriority;
        // Logs when the counter reaches Long.MAX_VALUE, after which its next value wraps negative
        // and later tasks would sort ahead.
        if (this.index == Long.MAX_VALUE) {
            scheduler.getLogger().error.log("Tasks index overflow");
        }
    }

    public PrioritizedTask(TaskScheduler scheduler, Runnable runnable, String name) {
        super(runnable, null);
        this.index = TaskScheduler.taskCounter.getAndIncrement();
        this.scheduler = scheduler;
        this.name = name;
        this.highPriority = false;
        if (this.index == Long.MAX_VALUE) {
            scheduler.getLogger().error.log("Tasks index overflow");
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PrioritizedTask other = (PrioritizedTask) obj;
        boolean prioritized = this.highPriority;
        if (prioritized != other.highPriority) {
            // High priority sorts first, before index is compared.
            return prioritized ? -1 : 1;
        }
        long ownIndex = this.index;
        long otherIndex = other.index;
        if (ownIndex < otherIndex) {
            return -1;
        }
        if (ownIndex > otherIndex) {
            return 1;
        }
        // Only the same task, or a duplicate counter value, reaches here.
        this.scheduler.getLogger().warning.logWithValue("Two tasks share the same index. index", Long.valueOf(this.index));
        return 0;
    }

    @Override // java.util.concurrent.FutureTask
    public final void setException(Throwable th) {
        this.scheduler.getLogger().error.logWithValue(this.name, th);
        super.setException(th);
    }
}
