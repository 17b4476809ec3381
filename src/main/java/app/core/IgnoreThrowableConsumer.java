/*
 * An RxJava error consumer that discards every Throwable it gets; INSTANCE is one shared,
 * stateless copy.
 */
package app.core;

import io.reactivex.functions.Consumer;

public final class IgnoreThrowableConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreThrowableConsumer INSTANCE = new IgnoreThrowableConsumer<>();

    // The error is deliberately ignored
    @Override
    public void accept(Throwable throwable) {
    }
}
