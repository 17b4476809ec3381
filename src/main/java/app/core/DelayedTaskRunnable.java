/*
 * Runnable that runs a tracked task at most once per schedule. On a thread that must repost, it
 * sends itself to the queue's worker. Otherwise it clears lastScheduled and executes only if a
 * schedule was pending.
 */
package app.core;

public final class DelayedTaskRunnable implements Runnable {

  public final DelayedHandlerTask tracker;

  public final TaskQueue queue;

  public DelayedTaskRunnable(DelayedHandlerTask tracker, TaskQueue queue) {
    this.tracker = tracker;
    this.queue = queue;
  }

  @Override
  public final void run() {
    this.queue.ensureReady();
    if (ThreadCheck.shouldRepost()) {
      this.queue.getWorker().post(this);
    } else {
      // A zero value, for example after an earlier run reset it, skips execution.
      boolean wasScheduled = this.tracker.lastScheduled != 0L;
      this.tracker.lastScheduled = 0L;
      if (wasScheduled) {
        this.tracker.execute();
      }
    }
  }
}
