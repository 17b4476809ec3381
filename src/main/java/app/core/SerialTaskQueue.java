/*
 * Runs tasks one at a time, in the order they were queued. Each task receives a callback, and the
 * next task starts only when that callback is invoked. enqueue starts draining when nothing is
 * running. drain marks the queue running, takes the head task and hands it a RunNext callback.
 * That callback either drains the next task or clears running when the queue is empty.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SerialTaskQueue {
    public BlockingQueue<Function1<Function0<Unit>, Unit>> queue = new LinkedBlockingQueue<>();
    public boolean running;

    @SuppressWarnings("unchecked")
    public final void enqueue(Function1<? super Function0<Unit>, Unit> task) {
        try {
            queue.put((Function1<Function0<Unit>, Unit>) task);
            if (!running) {
                // If a task is still in progress, the new task waits until that task calls its
                // callback.
                drain();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void drain() {
        try {
            try {
                running = true;
                // take blocks while the queue is empty; enqueue calls drain only after putting a
                // task, and RunNext calls it only when the queue is non-empty.
                Function1<Function0<Unit>, Unit> task = queue.take();
                if (task != null) {
                    // handed to the task; starts the next queued task when called
                    final class RunNext extends Lambda<Unit> implements Function0<Unit> {
                        public RunNext() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            if (!SerialTaskQueue.this.queue.isEmpty()) {
                                SerialTaskQueue.this.drain();
                            } else {
                                SerialTaskQueue.this.running = false;
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    // A task that never calls its callback leaves running true, so later tasks
                    // stay queued.
                    task.invoke(new RunNext());
                }
            } catch (Throwable throwable) {
                // running resets when the task's callback finds the queue empty, or here if the
                // task throws.
                running = false;
                throw throwable;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
