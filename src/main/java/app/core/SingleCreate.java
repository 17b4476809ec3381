/*
 * Builds a Single from a SingleOnSubscribe callback: subscribeActual hands the observer a
 * CreateEmitter, then lets the source signal through it. The emitter is an AtomicReference to an
 * upstream Disposable2. The first terminal signal swaps in DISPOSED with getAndSet, so at most one
 * of onSuccess or onError reaches downstream, and the disposable held before is disposed
 * afterwards. A throw from the source goes to tryOnError, and if the emitter had already
 * terminated it goes to LazyKt.onUndeliverableError.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreate<T> extends Single<T> {
    public final SingleOnSubscribe<T> source;

    public SingleCreate(SingleOnSubscribe<T> source) {
        this.source = source;
    }
    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        CreateEmitter<T> emitter = new CreateEmitter<T>(observer);
        // onSubscribe runs before the source, so downstream holds the emitter and can dispose it
        // before any signal arrives.
        observer.onSubscribe(emitter);

        try {
            source.subscribe(emitter);
        } catch (Throwable ex) {
            UiUtilsKt.rethrowFatal(ex);
            if (!emitter.tryOnError(ex)) {
                LazyKt.onUndeliverableError(ex);
            }
        }
    }

    /**
     * The stored value is the upstream resource, null if none was set, or DISPOSED once terminated
     * or disposed.
     */
    public static final class CreateEmitter<T> extends AtomicReference<Disposable2> implements SingleObserver<T>, Disposable2 {
        public final MaybeObserver<? super T> downstream;

        public CreateEmitter(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T t) {
            Disposable2 d = get();
            DisposableHelper d3 = DisposableHelper.DISPOSED;
            if (d != d3) {
                // getAndSet makes the check atomic: if two signals race, only the caller that sees
                // a non-DISPOSED prior value delivers.
                Disposable2 a = getAndSet(d3);
                if (a != d3) {
                    try {
                        if (t == null) {
                            downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            downstream.onSuccess(t);
                        }
                    } finally {
                        // The finally block disposes the upstream resource even if downstream
                        // throws.
                        if (a != null) {
                            a.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public boolean tryOnError(Throwable thowable) {
            if (thowable == null) {
                thowable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }

            Disposable2 d = get();
            DisposableHelper d3 = DisposableHelper.DISPOSED;
            if (d != d3) {
                Disposable2 a = getAndSet(d3);
                if (a != d3) {
                    try {
                        downstream.onError(thowable);
                    } finally {
                        if (a != null) {
                            a.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
