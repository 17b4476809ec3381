/*
 * Adapts a NoArgFunction to ThrowingRunnable by invoking it on each run.
 */
package app.core;

public final class DelegatingAction implements ThrowingRunnable {

    public final NoArgFunction function;

    public DelegatingAction(NoArgFunction function) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}
