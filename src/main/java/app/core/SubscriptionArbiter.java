package app.core;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicInteger value counts pending drain work; only the caller that raises it from 0 runs
 * the loop, so fields without atomics are touched by one thread at a time.
 */
public class SubscriptionArbiter extends AtomicInteger implements StreamSubscription {

  public final boolean replaceOnRequest;
  public final AtomicReference<StreamSubscription> pendingUpstream;
  public final AtomicLong pendingRequested;
  public final AtomicLong pendingProduced;

  // Protected by serialization
  public StreamSubscription upstream;
  /**
   * Holds the outstanding requested amount; Long.MAX_VALUE means unbounded.
   */
  public long produced;      // Long.MAX_VALUE means infinite
  public boolean unbounded;

  public volatile boolean cancelled;

  public SubscriptionArbiter(final boolean replaceOnRequest) {
    this.replaceOnRequest = replaceOnRequest;
    this.pendingUpstream = new AtomicReference<StreamSubscription>();
    this.pendingRequested = new AtomicLong();
    this.pendingProduced = new AtomicLong();
  }

  public final void drain() {
    // Another thread is already draining; the increment tells it to loop again.
    if (getAndIncrement() != 0) {
      return;
    }
    drainLoop();
  }

  public final void drainLoop() {
    int missed = 1;

    long requestAmount = 0L;
    StreamSubscription requestTarget = null;

    for (;;) {
      // Get a pending Subscription, if available.
      StreamSubscription nextUpstream = pendingUpstream.get();
      // Each pending value is read cheaply first and only swapped out when set.
      if (nextUpstream != null) {
        nextUpstream = pendingUpstream.getAndSet(null);
      }

      // Get a pending request amount, if available.
      long nextRequested = pendingRequested.get();
      if (nextRequested != 0L) {
        nextRequested = pendingRequested.getAndSet(0L);
      }

      // Get a pending produced amount if available.
      long toBeProduced = pendingProduced.get();
      if (toBeProduced != 0L) {
        toBeProduced = pendingProduced.getAndSet(0L);
      }

      StreamSubscription a = upstream;

      // On cancel, both the current and a pending upstream are cancelled.
      if (cancelled) {
        // Cancelled during the drain, will handle it now.
        if (a != null) {
          a.cancel();
          upstream = null;
        }
        if (nextUpstream != null) {
          nextUpstream.cancel();
        }
      } else {
        // New demand is added and produced items subtracted: 5 outstanding, 3 requested, 2
        // produced gives 6. Going below zero is reported and clamped to 0.
        long r = produced;
        if (r != Long.MAX_VALUE) {
          r = UiUtilsKt.saturatedAdd(r, nextRequested);
          if (r != Long.MAX_VALUE) {
            r -= toBeProduced;
            if (r < 0L) {
              SubscriptionHelper.reportMoreProduced(r);
              r = 0;
            }
          }
          produced = r;
        }
        if (nextUpstream != null) {
          // The old upstream is only cancelled when replaceOnRequest is set.
          if (a != null && replaceOnRequest) {
            a.cancel();
          }
          upstream = nextUpstream;
          // Run the newly arrived Subscription with whatever was produced/requested
          // for the previous one.
          if (r != 0) {
            // The new upstream is asked for everything still outstanding, so switching sources
            // loses no demand.
            requestAmount = UiUtilsKt.saturatedAdd(requestAmount, r);
            requestTarget = nextUpstream;
          }
        } else {
          // If there isn't a pending Subscription, we will consider the
          // pending request and run it against the previous one or a
          // newly arrived one during the drain loop.
          if (a != null && nextRequested != 0) {
            // we will request the pending amount only once but there may be
            // multiple competing requests, so amass/merge them and request
            // them once after this loop.
            requestAmount = UiUtilsKt.saturatedAdd(requestAmount, nextRequested);
            requestTarget = a;
          }
        }
      }

      // Subtracting the work handled so far ends the loop only when no new work came in meanwhile.
      missed = addAndGet(-missed);
      if (missed == 0) {
        break;
      }
    }

    if (requestAmount != 0) {
      // The merged request is made once, after the loop, for the last chosen target.
      requestTarget.request(requestAmount);
    }
  }

  @Override
  public void cancel() {
    if (!cancelled) {
      // Cancellation is only flagged here; the drain loop does the actual cancelling.
      cancelled = true;
      drain();
    }
  }

  @Override
  public final void request(final long n) {
    if (SubscriptionHelper.validate(n)) {
      if (unbounded) {
        return;
      }
      // Fast path: with exclusive access the demand is updated directly, and reaching
      // Long.MAX_VALUE marks the arbiter unbounded so later requests return early.
      if (get() == 0 && compareAndSet(0, 1)) {
        long r = produced;
        if (r != Long.MAX_VALUE) {
          r = UiUtilsKt.saturatedAdd(r, n);
          if (r != Long.MAX_VALUE) {
            produced = r;
          } else {
            produced = r;
            unbounded = true;
          }
        }

        StreamSubscription a = upstream;
        // Work queued by other threads during the fast path is drained before leaving.
        if (decrementAndGet() != 0) {
          drainLoop();
        }

        if (a != null) {
          // Only this call's n is forwarded, to the upstream read before draining.
          a.request(n);
        }

        return;
      }

      // Either a Subscription wasn't set yet, in progress or concurrent request() happened.
      UiUtilsKt.addRequestedCapped(pendingRequested, n);

      drain();
    }
  }
}
