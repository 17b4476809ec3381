/*
 * Bridges an Observer2 source to a Reactive Streams subscriber. Each subscribe wraps the
 * subscriber in an AdapterSubscriber that forwards every signal unchanged and passes itself down
 * as the subscription.
 */
package app.core;

public final class SingleToFlowable2<T> extends Flowable<T> {
    public final Observable2<T> source;

    public SingleToFlowable2(Observable2<T> observable2) {
        this.source = observable2;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new AdapterSubscriber<>(subscriber));
    }

    public static final class AdapterSubscriber<T> implements Observer2<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public Disposable upstream;

        @Override
        public final void cancel() {
            // Cancel disposes the upstream, so onSubscribe must have stored it first.
            this.upstream.dispose();
        }

        // demand is not tracked
        @Override
        public final void request(long j) {
        }

        public AdapterSubscriber(Subscriber<? super T> subscriber) {
            this.downstream = subscriber;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Upstream is stored before the downstream is told, so a cancel made during the
            // downstream's onSubscribe has something to dispose.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
    }
}
