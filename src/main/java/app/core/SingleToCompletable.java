/*
 * Turns a single-value source into one that only signals completion: each subscription wraps the
 * downstream observer, passes the upstream handle through unchanged, replaces a success with
 * onComplete and forwards errors as they are.
 */
package app.core;

public final class SingleToCompletable<T> extends BaseCompletable {
    public final SingleProducer<T> source;

    public SingleToCompletable(SingleProducer<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        this.source.subscribe(new ForwardingSingleObserver<>(observer));
    }

    public static final class ForwardingSingleObserver<T> implements SingleResultObserver<T> {

        public final CompletionObserver downstream;

        public ForwardingSingleObserver(final CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The value is discarded; only the fact of success reaches downstream.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
