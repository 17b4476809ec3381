/*
 * Wraps a fixed string as a Callable whose call returns that same string.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ConstantCallable<V> implements Callable {
    public final String value;

    @Override
    public Object call() {
        return this.value;
    }

    public ConstantCallable(String value) {

        this.value = value;
    }
}
