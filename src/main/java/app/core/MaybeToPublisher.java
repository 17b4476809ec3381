/*
 * Turns a single-value ValueSource into a Flowable. Each subscriber gets its own
 * MaybeToPublisherSubscriber, which subscribes to the source and passes its one success value to
 * the inherited complete. A completion or an error from the source is forwarded to downstream
 * unchanged.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeToPublisher<T> extends Flowable<T> {
    public final ValueSource<T> source;

    public MaybeToPublisher(ValueSource<T> valueSource) {
        this.source = valueSource;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new MaybeToPublisherSubscriber<>(subscriber));
    }

    public static final class MaybeToPublisherSubscriber<T> extends DeferredScalarSubscriber<T> implements MaybeObserverBase<T> {
        public Disposable2 upstreamDisposable;

        public MaybeToPublisherSubscriber(Subscriber<? super T> subscriber) {
            super(subscriber);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Cancelling also disposes the upstream disposable, so downstream cancellation reaches
            // the source.
            this.upstreamDisposable.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable2 disposable2) {
            // The disposable is stored only when DisposableHelper.f accepts it, and downstream
            // then receives this object as its Subscription.
            if (DisposableHelper.f(this.upstreamDisposable, disposable2)) {
                this.upstreamDisposable = disposable2;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            // A success is the only path that delivers a value. A source that completes without
            // success sends onComplete with no item.
            complete(t);
        }
    }
}
