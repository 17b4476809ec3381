/*
 * Runs a subclass's execute work after a delay, posted to one Handler on the main looper that all
 * instances share and that is created on first use. Each schedule call first cancels this task's
 * pending posts, so a new call replaces an earlier one. lastScheduled holds the post time, or 0
 * after a cancel.
 */
package app.core;

import android.os.Handler;

import java.util.Objects;

public abstract class DelayedHandlerTask {

    public volatile long lastScheduled;
    public final ServiceContext service;
    public final Runnable task;
    public static volatile Handler handler;

    public DelayedHandlerTask(ServiceContext service) {
        Objects.requireNonNull(service, "null reference");
        this.service = service;
        this.task = new DelayedTaskRunnable(this, service);
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        this.cancel();
        // A negative delay only cancels: nothing is posted and lastScheduled stays 0.
        if(delayMillis >= 0L) {
            Objects.requireNonNull((Clock2)this.service.getClock());
            this.lastScheduled = System.currentTimeMillis();
            // postDelayed returns false when the looper is quitting; that case is only logged, not
            // retried.
            if(!this.getHandler().postDelayed(this.task, delayMillis)) {
                this.service.getLogger().warning.log("Failed to schedule delayed post. time", Long.valueOf(delayMillis));
            }
        }

    }

    public final void cancel() {
        this.lastScheduled = 0L;
        this.getHandler().removeCallbacks(this.task);
    }

    public final Handler getHandler() {
        if(handler != null) {
            return handler;
        } else {
            // Double-checked locking on the class, with the volatile field making the created
            // Handler visible to other threads.
            synchronized(DelayedHandlerTask.class) {
                if(handler == null) {
                    handler = new MainThreadHandler(this.service.getContext().getMainLooper());
                }

                return handler;
            }
        }
    }
}
