/*
 * Adapts three callbacks into an observer that keeps its upstream Disposable2 in its own atomic
 * reference, so disposing the observer cancels the subscription. onSubscribe stores the upstream
 * handle, and each terminal signal first marks the reference disposed and then runs its callback,
 * so isDisposed reports true once a result has arrived. An exception thrown by a callback goes to
 * rethrowFatal and is then reported through Utils instead of reaching the source.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link MaybeObserverBase} that can be cancelled.
 * @param <T> the value type
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable2> implements MaybeObserverBase<T>, Disposable2 {

    public final Consumer<? super T> onNext;

    public final Consumer<? super Throwable> onError;

    public final ThrowingRunnable onComplete;

    public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, ThrowingRunnable onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        DisposableHelper.e(this, d);
    }

    @Override
    public void onSuccess(T value) {
        // The reference is marked disposed before the callback runs, so the callback already sees
        // isDisposed as true.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onNext.accept(value);
        } catch (Throwable ex) {
            UiUtilsKt.rethrowFatal(ex);
            Utils.reportError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            UiUtilsKt.rethrowFatal(ex);
            // The original error and the callback's own failure are bundled together so that
            // neither is lost.
            Utils.reportError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onComplete.run();
        } catch (Throwable ex) {
            UiUtilsKt.rethrowFatal(ex);
            Utils.reportError(ex);
        }
    }
}
