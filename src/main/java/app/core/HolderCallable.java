/*
 * Returns its stored value, cast to CallableResult, when called with id 0 or 1, and throws
 * NullPointerException for any other id. The cast happens only at call time, so a value of another
 * type fails with ClassCastException then.
 */
package app.core;

import java.util.concurrent.Callable;

public final class HolderCallable<V> implements Callable {

    public final int id;
    public final Object value;

    public HolderCallable(int id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object call() {
        int id = this.id;
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            return (CallableResult) value;
        }
        return (CallableResult) value;
    }
}
