/*
 * A named task that, when executed, hands the worker's enclosing connection to that connection's
 * own listener; the name and args go to the superclass.
 */
package app.core;

public class FormattedTask extends NamedRunnable {
    @Override
    public void execute() {
        MultiplexedConnection.Worker worker = this.owner;
        MultiplexedConnection outer = worker.outer;
        outer.listener.handle(outer);
    }

    public final MultiplexedConnection.Worker owner;

    public FormattedTask(MultiplexedConnection.Worker owner, String name, Object... args) {
        super(name, args);
        this.owner = owner;
    }
}
