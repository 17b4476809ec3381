/*
 * Shared stateless continuation that casts its input to ConfigFetcher.RequestParams and returns an
 * already completed task holding null.
 */
package app.core;

public final class EmptyThenFunction implements ResultContinuation {
    public static final EmptyThenFunction INSTANCE;
    
    static {
        INSTANCE = new EmptyThenFunction();
    }

    @Override
    public TaskHandle then(Object result) {
        ConfigFetcher.RequestParams params = (ConfigFetcher.RequestParams) result;
        return TaskUtils.completedTask(null);
    }
}
