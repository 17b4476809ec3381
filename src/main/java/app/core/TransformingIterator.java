/*
 * Iterator behind TransformingSequence that draws from the source sequence's iterator and passes
 * each element through the sequence's transformer as next() is called; removal is unsupported.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final TransformingSequence this$0;

    public TransformingIterator(TransformingSequence sequence) {
        this.this$0 = sequence;
        this.iterator = sequence.sequence.iterator();
    }

    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    public Object next() {
        // The transformer runs again on every call; results are not cached.
        return this.this$0.transformer.invoke(this.iterator.next());
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
