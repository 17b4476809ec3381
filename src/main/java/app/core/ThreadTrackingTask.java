/*
 * Runs the wrapped Runnable while recording the running thread in runner and clears it afterwards.
 * If the Runnable throws, the task is marked FINISHED and the error goes to ErrorReporter.
 */
package app.core;

public final class ThreadTrackingTask extends DirectTask implements Runnable {

    public ThreadTrackingTask(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
            runner = null;
        } catch (Throwable e) {
            runner = null;
            lazySet(DirectTask.FINISHED);
            ErrorReporter.onError(e);
        }
    }
}
