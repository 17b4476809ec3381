package app.core;

import io.reactivex.functions.Consumer;

/**
 * Swallows the errors of streams whose failure needs no handling.
 */
public final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {

    /**
     * Shared instance: it swallows every error and holds no state.
     */
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();


    @Override
    public void accept(Throwable throwable) {
        // empty
    }

}
