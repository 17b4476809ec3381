/*
 * Value source that, on each subscription, hands the observer an empty disposable and then
 * immediately delivers the one stored value as success.
 */
package app.core;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class JustValueSource<T> extends ValueSource<T> {
    public final T value;

    public JustValueSource(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }
}
