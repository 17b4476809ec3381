/*
 * Maps each upstream item to a ValueSource and merges the results into one backpressured stream.
 * FlatMapMaybeSubscriber requests prefetch items from upstream, or an unbounded amount when
 * prefetch is Integer.MAX_VALUE, and subscribes one InnerObserver per item. A result goes straight
 * to downstream when its thread can claim the work counter from 0 and demand exists; otherwise it
 * goes into a lazily created SpscArrayQueue, which drainLoop empties as requested allows. Because
 * activeCount starts at 1 for upstream, the stream ends only after upstream and every inner have
 * finished and the queue is empty.
 */
package app.core;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe<T, R> extends FlowableOperator<T, R> {
    /**
     * When true, errors are held back until every source has finished. When false, the first error
     * cancels upstream and disposes all inners.
     */
    public final boolean delayErrors;
    public final Function<? super T, ? extends ValueSource<? extends R>> mapper;
    /**
     * Number of items requested from upstream at the start. Integer.MAX_VALUE means unbounded and
     * also turns off the one-for-one replenishing requests.
     */
    public final int prefetch;

    /**
     * The AtomicInteger value of this object is the drain work counter. Zero means no thread is
     * emitting; an increment from another thread tells the thread that is draining to make one
     * more pass.
     */
    public static final class FlatMapMaybeSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        /**
         * Counts live sources: 1 for upstream until it terminates, plus one for each subscribed
         * inner. A count of zero together with an empty queue means the stream is over.
         */
        public final AtomicInteger activeCount;
        public volatile boolean cancelled;
        public final Subscriber<? super R> downstream;
        public final boolean delayErrors;
        /**
         * onNext registers each new InnerObserver through disposables.b. cancel and the fail-fast
         * error path call disposables.dispose().
         */
        public final Completable disposables;
        public final AtomicThrowable errors;
        public final Function<? super T, ? extends ValueSource<? extends R>> mapper;
        public final int prefetch;
        /**
         * Created only when a value cannot be emitted at once. The AtomicReference makes
         * concurrent inners share a single queue.
         */
        public final AtomicReference<SpscArrayQueue<R>> queue;
        /**
         * Outstanding downstream demand. request adds to it, and produceRequested takes off what
         * has been emitted.
         */
        public final AtomicLong requested;
        public Subscription upstream;

        /**
         * Observes one mapped source. Every terminal path first hands this observer to
         * disposables.c, and activeCount is decremented before any termination check.
         */
        public final class InnerObserver extends AtomicReference<Disposable2> implements MaybeObserverBase<R>, Disposable2 {

            @Override
            public void dispose() {
                DisposableHelper.a(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.b(get());
            }

            @Override
            public void onError(Throwable th) {
                FlatMapMaybeSubscriber.this.disposables.c(this);
                // If errors.a returns false, the throwable goes to LazyKt.k2 and the method
                // returns without touching activeCount.
                if (!FlatMapMaybeSubscriber.this.errors.a(th)) {
                    LazyKt.k2(th);
                    return;
                }
                // Without delayErrors, the whole operator stops: upstream is cancelled, all inners
                // are disposed, and drain then reports the error. With delayErrors, one
                // replacement item is requested from upstream, unless prefetch is unbounded.
                if (!FlatMapMaybeSubscriber.this.delayErrors) {
                    FlatMapMaybeSubscriber.this.upstream.cancel();
                    FlatMapMaybeSubscriber.this.disposables.dispose();
                } else if (FlatMapMaybeSubscriber.this.prefetch != Integer.MAX_VALUE) {
                    FlatMapMaybeSubscriber.this.upstream.request(1L);
                }
                // The decrement comes before drain so that drainLoop already counts this source as
                // finished when it decides whether to terminate.
                FlatMapMaybeSubscriber.this.activeCount.decrementAndGet();
                FlatMapMaybeSubscriber.this.drain();
            }

            @Override
            public void onComplete() {
                FlatMapMaybeSubscriber.this.disposables.c(this);
                // This is the fast path, taken only when no drain is running and the counter is
                // claimed from 0 to 1. If another thread is emitting, the claim fails, and this
                // completion is only counted before drain runs again.
                if (FlatMapMaybeSubscriber.this.get() != 0 || !FlatMapMaybeSubscriber.this.compareAndSet(0, 1)) {
                    FlatMapMaybeSubscriber.this.activeCount.decrementAndGet();
                    if (FlatMapMaybeSubscriber.this.prefetch != Integer.MAX_VALUE) {
                        FlatMapMaybeSubscriber.this.upstream.request(1L);
                    }
                    FlatMapMaybeSubscriber.this.drain();
                    return;
                }
                // On the fast path this thread is the drainer, so it can test for termination
                // directly. If this was the last source and nothing is queued, the final signal is
                // sent from here.
                boolean z = FlatMapMaybeSubscriber.this.activeCount.decrementAndGet() == 0;
                SpscArrayQueue<R> spscArrayQueue = FlatMapMaybeSubscriber.this.queue.get();
                if (z && (spscArrayQueue == null || spscArrayQueue.isEmpty())) {
                    Throwable b = FlatMapMaybeSubscriber.this.errors.b();
                    if (b != null) {
                        FlatMapMaybeSubscriber.this.downstream.onError(b);
                        return;
                    } else {
                        FlatMapMaybeSubscriber.this.downstream.onComplete();
                        return;
                    }
                }
                if (FlatMapMaybeSubscriber.this.prefetch != Integer.MAX_VALUE) {
                    FlatMapMaybeSubscriber.this.upstream.request(1L);
                }
                // Releasing the claim leaves a nonzero count when other threads signalled work in
                // the meantime, and drainLoop then handles that work.
                if (FlatMapMaybeSubscriber.this.decrementAndGet() == 0) {
                    return;
                }
                FlatMapMaybeSubscriber.this.drainLoop();
            }

            @Override
            public void onSubscribe(Disposable2 disposable2) {
                DisposableHelper.e(this, disposable2);
            }

            @Override
            public void onSuccess(R r) {
                FlatMapMaybeSubscriber.this.disposables.c(this);
                Subscriber<? super R> subscriber = FlatMapMaybeSubscriber.this.downstream;
                // Slow path: the value is passed to the queue's j while holding the queue's lock,
                // because several inners may add at once and SpscArrayQueue expects a single
                // producer. getAndIncrement then either starts draining or leaves the value to the
                // thread already draining.
                if (FlatMapMaybeSubscriber.this.get() != 0 || !FlatMapMaybeSubscriber.this.compareAndSet(0, 1)) {
                    SpscArrayQueue<R> orCreateQueue = FlatMapMaybeSubscriber.this.getOrCreateQueue();
                    synchronized (orCreateQueue) {
                        orCreateQueue.j(r);
                    }
                    FlatMapMaybeSubscriber.this.activeCount.decrementAndGet();
                    if (FlatMapMaybeSubscriber.this.getAndIncrement() != 0) {
                        return;
                    }
                    FlatMapMaybeSubscriber.this.drainLoop();
                    return;
                }
                boolean z = FlatMapMaybeSubscriber.this.activeCount.decrementAndGet() == 0;
                // When there is demand, the value skips the queue. produceRequested then removes
                // one from requested, and one replacement item is requested from upstream unless
                // prefetch is unbounded.
                if (FlatMapMaybeSubscriber.this.requested.get() != 0) {
                    subscriber.onNext(r);
                    SpscArrayQueue<R> spscArrayQueue = FlatMapMaybeSubscriber.this.queue.get();
                    // For example, upstream has completed and the last inner succeeds with an
                    // empty queue. activeCount drops from 1 to 0, the value is emitted, and
                    // onComplete follows at once, or onError with the error from errors.b if one
                    // is held.
                    if (z && (spscArrayQueue == null || spscArrayQueue.isEmpty())) {
                        Throwable b = FlatMapMaybeSubscriber.this.errors.b();
                        if (b != null) {
                            FlatMapMaybeSubscriber.this.downstream.onError(b);
                            return;
                        } else {
                            FlatMapMaybeSubscriber.this.downstream.onComplete();
                            return;
                        }
                    }
                    UiUtilsKt.produceRequested(FlatMapMaybeSubscriber.this.requested, 1L);
                    if (FlatMapMaybeSubscriber.this.prefetch != Integer.MAX_VALUE) {
                        FlatMapMaybeSubscriber.this.upstream.request(1L);
                    }
                } else {
                    // With no demand, the value is kept for drainLoop, which emits it after a
                    // later request.
                    SpscArrayQueue<R> orCreateQueue2 = FlatMapMaybeSubscriber.this.getOrCreateQueue();
                    synchronized (orCreateQueue2) {
                        orCreateQueue2.j(r);
                    }
                }
                if (FlatMapMaybeSubscriber.this.decrementAndGet() == 0) {
                    return;
                }
                FlatMapMaybeSubscriber.this.drainLoop();
            }
        }

        public FlatMapMaybeSubscriber(Subscriber<? super R> subscriber, Function<? super T, ? extends ValueSource<? extends R>> function, boolean z, int i) {
            this.downstream = subscriber;
            this.mapper = function;
            this.delayErrors = z;
            this.prefetch = i;
            this.requested = new AtomicLong();
            this.disposables = new Completable();
            this.errors = new AtomicThrowable();
            // Starts at 1 to stand for upstream. Upstream's own onComplete or onError removes that
            // count.
            this.activeCount = new AtomicInteger(1);
            this.queue = new AtomicReference<>();
        }

        public void clearQueue() {
            // If the queue was never created, there is nothing to clear.
            SpscArrayQueue<R> spscArrayQueue = this.queue.get();
            if (spscArrayQueue != null) {
                spscArrayQueue.clear();
            }
        }

        @Override
        public void cancel() {
            // cancelled is set first so that a running drainLoop stops and clears the queue at its
            // next check.
            this.cancelled = true;
            this.upstream.cancel();
            this.disposables.dispose();
        }

        public void drain() {
            // Only the caller that moves the counter up from 0 enters drainLoop. Every other
            // caller only adds to the counter, which makes the current drainer loop once more.
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        /**
         * Each pass emits up to the demand read at the start of the pass, then checks for
         * termination, then reports the emitted count to requested and to upstream. At the end it
         * subtracts the work it has accounted for (i) from the counter and repeats while the
         * result is nonzero.
         */
        public void drainLoop() {
            boolean z;
            Subscriber<? super R> subscriber = this.downstream;
            AtomicInteger atomicInteger = this.activeCount;
            AtomicReference<SpscArrayQueue<R>> atomicReference = this.queue;
            int i = 1;
            do {
                long j = this.requested.get();
                long j2 = 0;
                while (true) {
                    z = false;
                    // For example, with requested 3 and five values queued, onNext is called three
                    // times and j2 reaches 3 = j. The loop then stops and two values stay queued
                    // until more demand arrives.
                    if (j2 == j) {
                        break;
                    }
                    if (this.cancelled) {
                        clearQueue();
                        return;
                    }
                    // Unless errors are delayed, an error that has been recorded ends the stream
                    // at once, and the queued values are discarded.
                    if (this.delayErrors || this.errors.get() == null) {
                        boolean z2 = atomicInteger.get() == 0;
                        SpscArrayQueue<R> spscArrayQueue = atomicReference.get();
                        Object h = spscArrayQueue != null ? spscArrayQueue.h() : null;
                        boolean z3 = h == null;
                        // Termination needs both conditions: no active sources and nothing polled
                        // from h. When sources are still active but h returned null, the pass
                        // waits for them.
                        if (!z2 || !z3) {
                            if (z3) {
                                break;
                            }
                            subscriber.onNext((R) h);
                            j2++;
                        } else {
                            Throwable b = this.errors.b();
                            if (b != null) {
                                subscriber.onError(b);
                                return;
                            } else {
                                subscriber.onComplete();
                                return;
                            }
                        }
                    } else {
                        Throwable b2 = this.errors.b();
                        clearQueue();
                        subscriber.onError(b2);
                        return;
                    }
                }
                // Demand is used up, but termination can still be signalled, because onComplete
                // and onError need no request.
                if (j2 == j) {
                    if (this.cancelled) {
                        clearQueue();
                        return;
                    }
                    if (this.delayErrors || this.errors.get() == null) {
                        boolean z4 = atomicInteger.get() == 0;
                        SpscArrayQueue<R> spscArrayQueue2 = atomicReference.get();
                        if (spscArrayQueue2 == null || spscArrayQueue2.isEmpty()) {
                            z = true;
                        }
                        if (z4 && z) {
                            Throwable b3 = this.errors.b();
                            if (b3 != null) {
                                subscriber.onError(b3);
                                return;
                            } else {
                                subscriber.onComplete();
                                return;
                            }
                        }
                    } else {
                        Throwable b4 = this.errors.b();
                        clearQueue();
                        subscriber.onError(b4);
                        return;
                    }
                }
                // Upstream is asked for as many items as were emitted, so the number of items in
                // flight stays near prefetch.
                if (j2 != 0) {
                    UiUtilsKt.produceRequested(this.requested, j2);
                    if (this.prefetch != Integer.MAX_VALUE) {
                        this.upstream.request(j2);
                    }
                }
                // Subtracting i removes the signals this pass handled; a nonzero result means new
                // ones arrived while it ran.
                i = addAndGet(-i);
            } while (i != 0);
        }

        public SpscArrayQueue<R> getOrCreateQueue() {
            SpscArrayQueue<R> spscArrayQueue;
            // CAS loop: if two callers race, the loser drops the queue it just created and returns
            // the winner's queue on its next pass. The capacity is Flowable.BUFFER_SIZE.
            do {
                SpscArrayQueue<R> spscArrayQueue2 = this.queue.get();
                if (spscArrayQueue2 != null) {
                    return spscArrayQueue2;
                }
                spscArrayQueue = new SpscArrayQueue<>(Flowable.BUFFER_SIZE);
            } while (!this.queue.compareAndSet(null, spscArrayQueue));
            return spscArrayQueue;
        }

        @Override
        public void onComplete() {
            // Removes upstream's own count, so drain can finish the stream once every inner is
            // done.
            this.activeCount.decrementAndGet();
            drain();
        }

        @Override
        public void onError(Throwable th) {
            // The decrement comes first so that termination checks treat upstream as finished. If
            // errors.a returns false, the throwable goes to LazyKt.k2 instead.
            this.activeCount.decrementAndGet();
            if (this.errors.a(th)) {
                if (!this.delayErrors) {
                    this.disposables.dispose();
                }
                drain();
                return;
            }
            LazyKt.k2(th);
        }

        @Override
        public void onNext(T t) {
            ValueSource<? extends R> requireNonNull;
            try {
                requireNonNull = Objects.requireNonNull(this.mapper.apply(t), "The mapper returned a null MaybeSource");
            } catch (Throwable th) {
                // When the mapper fails, upstream is cancelled and the error is sent through this
                // subscriber's onError, which also removes upstream's count.
                UiUtilsKt.rethrowFatal(th);
                this.upstream.cancel();
                onError(th);
                return;
            }
            // The count is raised before subscribing, so an inner that finishes synchronously
            // cannot bring activeCount to 0 too early.
            this.activeCount.getAndIncrement();
            InnerObserver innerObserver = new InnerObserver();
            // After cancel, or when disposables.b returns false, the inner is not subscribed.
            if (this.cancelled || !this.disposables.b(innerObserver)) {
                return;
            }
            requireNonNull.subscribe(innerObserver);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Only a subscription that SubscriptionHelper.g accepts is used. Downstream receives
            // this subscriber before the first upstream request.
            if (SubscriptionHelper.g(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                int i = this.prefetch;
                if (i == Integer.MAX_VALUE) {
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.request(i);
                }
            }
        }

        @Override
        public void request(long j) {
            // Only when SubscriptionHelper.f accepts j is the amount added to requested through
            // addRequestedCapped and draining attempted.
            if (SubscriptionHelper.f(j)) {
                UiUtilsKt.addRequestedCapped(this.requested, j);
                drain();
            }
        }
    }

    public FlatMapMaybe(Flowable<T> flowable, Function<? super T, ? extends ValueSource<? extends R>> function, boolean z, int i) {
        super(flowable);
        this.mapper = function;
        this.delayErrors = z;
        this.prefetch = i;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        // Each downstream subscriber gets its own FlatMapMaybeSubscriber, which is passed to
        // source.d.
        this.source.d(new FlatMapMaybeSubscriber<>(subscriber, this.mapper, this.delayErrors, this.prefetch));
    }
}
