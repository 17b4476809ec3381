/*
 * Wrapper that holds one final HeldService reference, set at construction.
 */
package app.core;

public final class ServiceHolder {
    public final HeldService delegate;
    public ServiceHolder(HeldService delegate) {
        this.delegate = delegate;
    }
}
