/*
 * Single-value fusable queue for an observer, with its state held in an inherited integer read by
 * get and written by lazySet. poll hands out the held item once, when the state is 16, and clear
 * drops the item in the same way.
 */
package app.core;

public class QueueObserver<T> extends RejectingOfferQueue<T> {
    public T item;
    public final Observer2<? super T> downstream;

    public QueueObserver(Observer2<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only a request carrying bit 2 is granted, which sets the state to 8 and returns 2; any
        // other request returns 0 and leaves the state unchanged.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.item = null;
    }

    @Override
    public final T poll() throws Exception {
        // State 16 means a value is ready to be taken; afterwards the queue is marked consumed (32).
        if (get() == 16) {
            T v = this.item;
            this.item = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }
}
