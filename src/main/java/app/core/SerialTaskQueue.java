package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs tasks one at a time. Each task gets a callback that starts the next queued task when
 * called.
 */
public final class SerialTaskQueue {
    public BlockingQueue<OneArgFunction<NoArgFunction<VoidResult>, VoidResult>> queue = new LinkedBlockingQueue<>();
    public boolean running;

    @SuppressWarnings("unchecked")
    public final void enqueue(OneArgFunction<? super NoArgFunction<VoidResult>, VoidResult> task) {
        try {
            queue.put((OneArgFunction<NoArgFunction<VoidResult>, VoidResult>) task);
            // Draining starts only when no task is running. Otherwise the new task waits for the
            // running task's callback.
            if (!running) {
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
                // take() blocks on an empty queue, so callers only drain after something has been
                // put.
                OneArgFunction<NoArgFunction<VoidResult>, VoidResult> task = queue.take();
                if (task != null) {
                    // handed to the task; starts the next queued task when called
                    final class RunNext extends ArityLambda implements NoArgFunction<VoidResult> {
                        public RunNext() {
                            super(0);
                        }

                        @Override
                        public VoidResult invoke() {
                            if (!SerialTaskQueue.this.queue.isEmpty()) {
                                SerialTaskQueue.this.drain();
                            }
                            return VoidResult.INSTANCE;
                        }
                    }
                    task.invoke(new RunNext());
                }
            } finally {
                // running resets as soon as invoke returns, even if the task calls back later.
                running = false;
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
