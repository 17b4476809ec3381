package app.core;

public interface OnCompleteListener2<TResult> {
    /**
     * Called with the task itself, not with a result taken out of it.
     */
    void onComplete(Task2<TResult> task);
}
