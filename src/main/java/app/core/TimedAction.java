package app.core;

/**
 * An abstract ActionBase with a mutable duration, where subclasses supply runOnce.
 */
public abstract class TimedAction extends ActionBase {
    public long duration;

    public abstract void runOnce();
}
