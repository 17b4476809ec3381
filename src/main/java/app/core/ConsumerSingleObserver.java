/*
 * Adapts a pair of callbacks into a single-value observer that can also be disposed. The atomic
 * reference holds the upstream subscription. A success or error first swaps in the disposed
 * marker, so isDisposed reports true from then on, and then calls the matching consumer. An
 * exception thrown by a consumer goes through rethrowFatal, and if that returns it is reported to
 * the global RxJava error hook.
 */
package app.core;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Consumer<? super T> onSuccessConsumer;

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public ConsumerSingleObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps the first subscription: a second call disposes the new one instead of
        // replacing it.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(t);
        } catch (Throwable th) {
            UiUtilsKt.rethrowFatal(th);
            RxJavaPlugins.onError(th);
        }
    }

    @Override
    public void onError(Throwable th) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            UiUtilsKt.rethrowFatal(th2);
            // A failure inside the error consumer cannot go downstream, so it is reported together
            // with the error that triggered it.
            RxJavaPlugins.onError(new CompositeException(th, th2));
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
