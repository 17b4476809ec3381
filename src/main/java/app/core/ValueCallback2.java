package app.core;

/**
 * A callback that accepts a single value.
 */
public interface ValueCallback2<S> {
    /**
     * Passes a value to the callback.
     *
     * @param s The value.
     */
    void accept(S s);
}
