package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-time event carried by LiveData: its content is handed out once, so a re-delivered value
 * is not acted on again.
 */
public final class OneTimeEvent<T> {
    private final T content;
    private boolean handled;

    public OneTimeEvent(T content) {
        this.content = content;
    }

    /** The content on the first call, null after that. */
    public T getContent() {
        if (this.handled) {
            return null;
        }
        this.handled = true;
        return this.content;
    }

    /** Passes the content to the observer unless it was handed out before. */
    public void observe(Function1<? super T, Unit> observer) {
        T value = getContent();
        if (value != null) {
            observer.invoke(value);
        }
    }
}
