/*
 * A shared Flowable that completes at once without emitting any item; its call() returns null.
 */
package app.core;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

/**
 * Completes right after subscription without emitting any item.
 */
public final class EmptyFlowable extends Flowable<Object> implements ValueCallable<Object> {
    public static final Flowable<Object> EMPTY = new EmptyFlowable();

    @Override
    public void subscribeActual(Subscriber<? super Object> subscriber) {
        // Reactive Streams requires onSubscribe before onComplete, so the no-op subscription is
        // delivered first.
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
        subscriber.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }
}
