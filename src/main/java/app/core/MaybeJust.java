package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

/**
 * Turns a Maybe-style source into a Single. A success passes through, and an empty completion
 * becomes the default value, or NoSuchElementException when no default was given.
 */
public final class MaybeJust extends Single {
    public final ValueSource source;
    private final Object defaultValue;

    public static final class JustObserver<T> implements MaybeObserver<T>, Disposable {
        public Disposable upstream;
        public final SingleObserver<? super T> downstream;
        public final T value;

        public JustObserver(SingleObserver<? super T> singleObserver, T t) {
            this.downstream = singleObserver;
            this.value = t;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Only the first upstream is accepted.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            // Set to DISPOSED after disposing, so that isDisposed reports true.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onSuccess(T t) {
            // Marked done before signalling, so isDisposed is already true inside the downstream
            // callback.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable th) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            T t;
            this.upstream = DisposableHelper.DISPOSED;
            t = this.value;
            // A null value means no default was given, so the error branch is taken.
            if (t != null) {
                this.downstream.onSuccess(t);
            } else {
                this.downstream.onError(new NoSuchElementException("The MaybeSource is empty"));
            }
        }

        @Override
        public boolean isDisposed() {
            // upstream is set in onSubscribe, so this is valid only after that call.
            return this.upstream.isDisposed();
        }
    }

    // the second argument is emitted when the source is empty; if null, an empty source ends in an error
    public MaybeJust(ValueSource valueSource, Object defaultValue) {
        this.source = valueSource;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver singleObserver) {
        this.source.subscribe(new JustObserver<>(singleObserver, this.defaultValue));
    }
}
