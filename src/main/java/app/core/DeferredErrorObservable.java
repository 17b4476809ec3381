/*
 * A Single that fails every subscriber with an error that the stored Callable builds anew for each
 * subscription.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class DeferredErrorObservable<T> extends Single<T> {
    public final Callable<? extends Throwable> errorFactory;

    public DeferredErrorObservable(Callable<? extends Throwable> errorFactory) {
        this.errorFactory = errorFactory;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Throwable e;
        // If the Callable throws or returns null, that throwable becomes the error (a
        // NullPointerException for null), after first being passed to rethrowFatal.
        try {
            Object call = this.errorFactory.call();
            Objects.requireNonNull(call, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            e = (Throwable) call;
        } catch (Throwable caughtFatal) {
            e = caughtFatal;
            UiUtilsKt.rethrowFatal(caughtFatal);
        }
        // RxJava requires onSubscribe before onError; the empty disposable has nothing to cancel.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(e);
    }
}
