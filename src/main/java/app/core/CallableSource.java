/*
 * Narrows Callable so that call() throws no checked exceptions to callers.
 */
package app.core;

import java.util.concurrent.Callable;

public interface CallableSource<T> extends Callable<T> {
    @Override
    T call();
}
