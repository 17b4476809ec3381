package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An abstract implementation of the {@link OfferableQueue} interface that throws an {@link UnsupportedOperationException} when {@link #offer(Object)} is called.
 *
 * @param <T>
 *            the value type
 * @see OfferableQueue
 */
public abstract class RejectingOfferQueue<T> extends AtomicInteger implements OfferableQueue<T> {

    /**
     * Final so subclasses cannot re-enable offering; every call throws and nothing is queued.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
