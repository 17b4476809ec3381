/*
 * Turns a completion handler and an error handler into a completable observer that is also the
 * Disposable2 returned to callers. The AtomicReference holds the upstream Disposable2 received in
 * onSubscribe, and dispose and isDisposed act on that reference; isDisposed compares it with
 * DisposableHelper.DISPOSED. Each terminal callback runs its handler, passes any throwable from it
 * to UiUtilsKt.rethrowFatal and then LazyKt.k2 rather than letting it escape from the catch, and
 * then sets the reference to DISPOSED.
 */
package app.core;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ActionObserver extends AtomicReference<Disposable2> implements CompletableObserver, Disposable2, Consumer<Throwable> {
    public final ThrowingRunnable onComplete;
    public final Consumer<? super Throwable> onError;

    @Override
    public void dispose() {
        DisposableHelper.a(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        try {
            this.onComplete.run();
        } catch (Throwable th) {
            UiUtilsKt.rethrowFatal(th);
            LazyKt.k2(th);
        }
        // Setting DISPOSED after the handler makes isDisposed report true once the terminal event
        // has been handled. This runs even when the handler threw, because the catch block does
        // not rethrow.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable th) {
        try {
            this.onError.accept(th);
        } catch (Throwable th2) {
            UiUtilsKt.rethrowFatal(th2);
            LazyKt.k2(th2);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable2 disposable2) {
        DisposableHelper.e(this, disposable2);
    }

    // Error handler used when no consumer was supplied.
    @Override
    public void accept(Throwable th) throws Exception {
        LazyKt.k2(new OnErrorNotImplementedException(th));
    }

    public ActionObserver(ThrowingRunnable throwingRunnable) {
        // With the one-argument constructor the observer is its own error consumer, so an upstream
        // error reaches accept below.
        this.onError = this;
        this.onComplete = throwingRunnable;
    }

    public ActionObserver(Consumer<? super Throwable> consumer, ThrowingRunnable throwingRunnable) {
        this.onError = consumer;
        this.onComplete = throwingRunnable;
    }
}
