/*
 * Wraps a Completable source so that caller-supplied callbacks run around one subscription's
 * signals. subscribeActual puts a DoOnLifecycleObserver between the source and the downstream
 * listener. That observer runs the matching callback before or after it forwards the subscribe,
 * complete, error and dispose signals. A callback failure becomes a downstream error while the
 * stream is still open. Once the downstream can no longer receive it, the failure goes to
 * LazyKt.onError.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Calls callbacks upon lifecycle events.
 */
public final class DoOnLifecycleCompletable extends BaseCompletable {

    public final CompletableProducer source;

    public final Consumer<? super Disposable2> onSubscribe;

    public final Consumer<? super Throwable> onError;

    public final ThrowingRunnable onComplete;

    public final ThrowingRunnable onAfterTerminate;

    public final ThrowingRunnable onFinally;

    public final ThrowingRunnable onDispose;

    public DoOnLifecycleCompletable(CompletableProducer source, Consumer<? super Disposable2> onSubscribe,
                             Consumer<? super Throwable> onError,
                             ThrowingRunnable onComplete,
                             ThrowingRunnable onAfterTerminate,
                             ThrowingRunnable onFinally,
                             ThrowingRunnable onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(CompletableListener s) {
        source.subscribe(new DoOnLifecycleObserver(s));
    }

    public final class DoOnLifecycleObserver implements CompletableListener, Disposable2 {

        public final CompletableListener downstream;

        /**
         * Set only in onSubscribe, and dispose and isDisposed dereference it, so onSubscribe must
         * run first. DISPOSED here marks a failed onSubscribe callback.
         */
        public Disposable2 upstream;

        public DoOnLifecycleObserver(CompletableListener actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                UiUtilsKt.rethrowFatal(ex);
                // The source is cancelled, and the downstream still gets a subscription before its
                // error, which keeps the subscribe-then-terminate order. DISPOSED makes a later
                // onComplete from the source a no-op and sends a later onError to LazyKt.onError.
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                downstream.onSubscribe(EmptyDisposable.INSTANCE);
                downstream.onError(ex);
                return;
            }

            // validate refuses a null disposable or a second subscription, so the downstream is
            // handed this wrapper at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != DisposableHelper.DISPOSED) {
                try {
                    // onAfterTerminate runs before the downstream hears of completion. If it or
                    // onComplete throws, the downstream gets that error instead and onFinally is
                    // not run.
                    onComplete.run();
                    onAfterTerminate.run();
                } catch (Throwable ex) {
                    UiUtilsKt.rethrowFatal(ex);
                    downstream.onError(ex);
                    return;
                }

                // onFinally runs only after the downstream call. Its failure cannot reach a
                // downstream that has already terminated, so it goes to LazyKt.onError.
                downstream.onComplete();

                try {
                    onFinally.run();
                } catch (Throwable e) {
                    UiUtilsKt.rethrowFatal(e);
                    LazyKt.onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // After a failed onSubscribe callback the downstream has already had an error, so a
            // second one is routed to LazyKt.onError.
            if (upstream == DisposableHelper.DISPOSED) {
                LazyKt.onError(e);
                return;
            }
            try {
                onError.accept(e);
                onAfterTerminate.run();
            } catch (Throwable ex) {
                UiUtilsKt.rethrowFatal(ex);
                // The original error comes first in the CompositeException. For example, a source
                // IOException plus a callback IllegalStateException reach the downstream as one
                // error holding both.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            try {
                onFinally.run();
            } catch (Throwable ex) {
                UiUtilsKt.rethrowFatal(ex);
                LazyKt.onError(ex);
            }
        }

        @Override
        public void dispose() {
            try {
                // onDispose runs before the upstream is disposed, and a failure in it is reported
                // without stopping that disposal.
                onDispose.run();
            } catch (Throwable e) {
                UiUtilsKt.rethrowFatal(e);
                LazyKt.onError(e);
            }
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
