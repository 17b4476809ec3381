package app.core;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** A worker which uses a backing ScheduledExecutorService to schedule Runnables. */
public class ScheduledWorker extends TaskScheduler.SchedulerWorker implements Disposable2 {
    public volatile boolean disposed;

    public final ScheduledExecutorService executor;

    public ScheduledWorker(ThreadFactory factory) {
        executor = ExecutorFactory.create(factory);
    }

    @Override
    public Disposable2 scheduleNow(Runnable runnable) {
        // A null unit is harmless here, because a zero delay takes the submit path, which never
        // reads the unit.
        return schedule(runnable, 0L, null);
    }

    @Override
    public Disposable2 schedule(
            Runnable action, long delayTime, TimeUnit unit) {
        // Once disposed, nothing is scheduled and the returned disposable does nothing.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(action, delayTime, unit, null);
    }

    @Override
    public void dispose() {
        // shutdownNow interrupts running tasks and drops queued ones, so pending work is lost
        // rather than finished.
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    /**
     * Schedules an action on the executor, optionally tracked by a parent container.
     *
     * @param action     the runnable to run.
     * @param delayTime  the delay before running; zero or less runs it right away.
     * @param unit       the unit of the delay.
     * @param tasks      an optional parent container which tracks the scheduled runnable.
     * @return the scheduled runnable wrapping the action.
     */
    public ScheduledRunnable scheduleActual(
            Runnable action,
            long delayTime,
            TimeUnit unit,
            DisposableContainer tasks) {
        // Unlike schedule, this method does not check disposed.
        Objects.requireNonNull(action, "run is null");

        ScheduledRunnable sr = new ScheduledRunnable(action, tasks);

        if (tasks != null) {
            // If the container refuses the task, it is returned without ever being submitted.
            if (!tasks.add(sr)) {
                return sr;
            }
        }

        Future<?> future;
        try {
            if (delayTime <= 0) {
                future = executor.submit((Callable<Object>) sr);
            } else {
                future = executor.schedule((Callable<Object>) sr, delayTime, unit);
            }
            sr.setFuture(future);
        } catch (RejectedExecutionException ex) {
            // On rejection, the task is untracked again and the error reported. The returned
            // runnable then has no future and never runs.
            if (tasks != null) {
                tasks.remove(sr);
            }
            LazyKt.reportError(ex);
        }

        return sr;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
