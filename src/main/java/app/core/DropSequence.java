/*
 * Lazily skips the first dropCount elements of another sequence. Nothing is skipped until the
 * iterator's first hasNext or next call. Each iterator does its own skipping on a fresh source
 * iterator, so the source is read again for every iteration.
 */
package app.core;

import java.util.Iterator;

public final class DropSequence<T> implements ItemIterable<T>, DropTakeSequence<T> {
    public final ItemIterable<T> source;
    public final int dropCount;

    public DropSequence(ItemIterable<? extends T> sequence, int count) {
        if (sequence == null) {
            Intrinsics.throwParameterIsNullException("sequence");
            throw null;
        }
        this.source = (ItemIterable<T>) sequence;
        this.dropCount = count;
        // Zero is allowed and drops nothing.
        if (!(this.dropCount >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + this.dropCount + '.').toString());
        }
    }

    @Override
    public ItemIterable<T> drop(int i) {
        // Chained drops merge into one sequence: dropCount 3 followed by drop(2) gives a single
        // sequence over source that drops 5. If the sum overflows to a negative value, such as
        // Integer.MAX_VALUE plus 1, this sequence is wrapped instead.
        int i2 = this.dropCount + i;
        return i2 < 0 ? new DropSequence<>(this, i) : new DropSequence<>(this.source, i2);
    }

    @Override
    public Iterator<T> iterator() {
        return new DropIterator(this);
    }

    public final class DropIterator implements Iterator<T>, KMappedMarker {
        public final Iterator<T> sourceIterator;
        public int remaining;

        public DropIterator(DropSequence<T> sequence) {
            this.sourceIterator = sequence.source.iterator();
            this.remaining = sequence.dropCount;
        }

        // Skips the leading elements that have not been dropped yet.
        public final void skipRemaining() {
            // Stops early when the source runs out, so dropping more elements than exist gives an
            // empty iteration rather than an error.
            while (this.remaining > 0 && this.sourceIterator.hasNext()) {
                this.sourceIterator.next();
                this.remaining--;
            }
        }

        @Override
        public boolean hasNext() {
            skipRemaining();
            return this.sourceIterator.hasNext();
        }

        @Override
        public T next() {
            skipRemaining();
            return this.sourceIterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
