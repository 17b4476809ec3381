/*
 * Queue of pending timeouts serviced by one background daemon thread. enter inserts a node into a
 * linked list guarded by the Timeout.class lock and sorted by deadline, behind a sentinel head
 * created with the thread on first use. exit unlinks the node and reports whether it was already
 * gone. The watchdog loops on awaitTimeout, which sleeps or removes the earliest expired node, and
 * calls onTimeout outside the lock. After sixty idle seconds with an empty queue the thread drops
 * the sentinel and ends, and the next enter starts a new one.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout extends TimeoutBase
{
    public static Timeout head;
    public static final Companion Companion;
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    /**
     * True between a queued enter and its exit, which stops a node from entering twice.
     */
    public boolean inQueue;
    public Timeout next;
    /**
     * Absolute System.nanoTime value at which the node expires; the list order follows it.
     */
    public long timeoutAt;
    
    static {
        Companion = new Companion();
        IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
        IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(Timeout.IDLE_TIMEOUT_MILLIS);
    }
    
    public IOException newTimeoutException(final IOException initCause) {
        final InterruptedIOException ex = new InterruptedIOException("timeout");
        if (initCause != null) {
            ex.initCause(initCause);
        }
        return (IOException)ex;
    }
    
    public final void enter() {
        if (!this.inQueue) {
            final long timeoutNanos = this.timeoutNanos;
            final boolean hasDeadline = this.hasDeadline;
            // With neither a timeout nor a deadline there is nothing to watch, so the node stays
            // out of the queue and exit later returns false.
            if (timeoutNanos == 0L && !hasDeadline) {
                return;
            }
            this.inQueue = true;
            final Class<Timeout> clazz = Timeout.class;
            synchronized (clazz) {
                if (Timeout.head == null) {
                    Timeout.head = new Timeout();
                    new WatchdogThread().start();
                }
                final long nanoTime = System.nanoTime();
                if (timeoutNanos != 0L && hasDeadline) {
                    // The sooner limit wins: a 5 s timeout with a deadline 3 s away gives
                    // timeoutAt = now + 3 s.
                    this.timeoutAt = Math.min(timeoutNanos, this.deadlineNanoTime() - nanoTime) + nanoTime;
                }
                else if (timeoutNanos != 0L) {
                    this.timeoutAt = timeoutNanos + nanoTime;
                }
                else {
                    if (!hasDeadline) {
                        throw new AssertionError();
                    }
                    this.timeoutAt = this.deadlineNanoTime();
                }
                final long n = this.timeoutAt - nanoTime;
                Timeout next = Timeout.head;
                if (next == null) {
                    NullChecks.throwNpe();
                    throw null;
                }
                // keep the queue sorted by remaining time
                while (true) {
                    final Timeout next2 = next.next;
                    // The node goes after the last node due no later than itself, so equal
                    // deadlines keep arrival order.
                    if (next2 == null || n < next2.timeoutAt - nanoTime) {
                        break;
                    }
                    next = next.next;
                }
                this.next = next.next;
                next.next = this;
                // Only a new earliest node wakes the watchdog, which may be sleeping until the old
                // first deadline.
                if (next == Timeout.head) {
                    clazz.notify();
                }
            }
            return;
        }
        throw new IllegalStateException("Unbalanced enter/exit".toString());
    }
    
    /**
     * Returns true only for an entered node that is no longer linked, which is the case once
     * awaitTimeout has removed it as expired.
     */
    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (Timeout.class) {
            for (Timeout prev = Timeout.head; prev != null; prev = prev.next) {
                if (prev.next == this) {
                    prev.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            return true;
        }
    }
    
    public void onTimeout() {
    }
    
    public static final class Companion
    {
        private Companion() {
        }
        
        /**
         * Must run while holding the Timeout.class monitor, because wait requires it. Returns null
         * when the caller should look again, the sentinel head when the queue stayed empty for the
         * idle period, or an expired node that is already unlinked.
         */
        public final Timeout awaitTimeout() throws InterruptedException {
            final Timeout head = Timeout.head;
            if (head == null) {
                NullChecks.throwNpe();
                throw null;
            }
            final Timeout next = head.next;
            Timeout timeout = null;
            long nanoTime;
            long n;
            if (next == null) {
                nanoTime = System.nanoTime();
                Timeout.class.wait(Timeout.IDLE_TIMEOUT_MILLIS);
                final Timeout head2 = Timeout.head;
                if (head2 == null) {
                    NullChecks.throwNpe();
                    throw null;
                }
                if (head2.next == null && System.nanoTime() - nanoTime >= Timeout.IDLE_TIMEOUT_NANOS) {
                    timeout = Timeout.head;
                }
                return timeout;
            }
            nanoTime = System.nanoTime();
            n = next.timeoutAt - nanoTime;
            if (n > 0L) {
                // wait takes milliseconds plus extra nanoseconds, so 2,500,000 ns left becomes 2
                // ms and 500,000 ns.
                Timeout.class.wait(n / 1000000L, (int)(n % 1000000L));
                return null;
            }
            final Timeout head3 = Timeout.head;
            if (head3 == null) {
                NullChecks.throwNpe();
                throw null;
            }
            head3.next = next.next;
            next.next = null;
            return next;
        }
    }
    
    public static final class WatchdogThread extends Thread
    {
        @Override
        public void run() {
            while (true) {
                try {
                    while (true) {
                        Timeout timeout;
                        synchronized (Timeout.class) {
                            timeout = Timeout.Companion.awaitTimeout();
                            // Getting the sentinel back means idle shutdown, and clearing head
                            // makes the next enter create a fresh sentinel and thread.
                            if (timeout == Timeout.head) {
                                Timeout.head = null;
                                return;
                            }
                        }
                        if (timeout != null) {
                            // onTimeout runs after the lock is released, so a slow callback does
                            // not hold up enter or exit on other threads.
                            timeout.onTimeout();
                        }
                    }
                }
                catch (InterruptedException ex) {
                }
            }
        }
        
        public WatchdogThread() {
            super("Okio Watchdog");
            this.setDaemon(true);
        }
    }
}
