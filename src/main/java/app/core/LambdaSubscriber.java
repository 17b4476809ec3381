/*
 * Wraps four callbacks as a stream subscriber whose own atomic reference holds the upstream
 * subscription. onSubscribe stores it and runs the subscribe callback, onNext forwards items until
 * the reference is cancelled, and onError or onComplete first mark it cancelled so that only the
 * first terminal signal reaches its callback. Cancel and dispose share the same path, so disposing
 * stops further items.
 */
package app.core;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import app.core.Subscription;

public final class LambdaSubscriber<T> extends AtomicReference<Subscription> implements StreamSubscriber<T>, Subscription, Disposable2 {
    public final ThrowingRunnable onCompleteAction;
    public final Consumer<? super Throwable> onErrorAction;
    public final Consumer<? super Subscription> onSubscribeAction;
    public final Consumer<? super T> onNextAction;

    @Override // app.core.Subscription
    public void request(long request) {
        get().request(request);
    }

    @Override // app.core.Disposable2
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override // app.core.Disposable2
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override // app.core.Subscription
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override // app.core.StreamSubscriber
    public void onSubscribe(Subscription subscription) {
        // The subscribe callback runs only when the helper accepts the new subscription; if the
        // callback throws, the upstream is cancelled and the error goes through onError.
        if (SubscriptionHelper.d(this, subscription)) {
            try {
                this.onSubscribeAction.accept(this);
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                subscription.cancel();
                onError(th);
            }
        }
    }

    @Override // app.core.StreamSubscriber
    public void onNext(T t) {
        // A throwing item callback cancels upstream and is reported through onError, which then
        // marks this subscriber cancelled.
        if (!isDisposed()) {
            try {
                this.onNextAction.accept(t);
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                get().cancel();
                onError(th);
            }
        }
    }

    @Override // app.core.StreamSubscriber
    public void onError(Throwable th) {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marking cancelled before calling the callback means a later onError or onComplete
            // finds CANCELLED; a failing error callback is combined with the original error into a
            // CompositeException for the global hook, and errors after termination go straight to
            // the hook.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onErrorAction.accept(th);
            } catch (Throwable th2) {
                FatalErrors.throwIfFatal(th2);
                ErrorHooks.onError(new CompositeException(th, th2));
            }
        } else {
            ErrorHooks.onError(th);
        }
    }

    @Override // app.core.StreamSubscriber
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                ErrorHooks.onError(th);
            }
        }
    }

    public LambdaSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError, ThrowingRunnable onComplete, Consumer<? super Subscription> onSubscribe) {
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
    }
}
