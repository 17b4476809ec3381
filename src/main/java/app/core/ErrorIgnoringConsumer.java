package app.core;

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
