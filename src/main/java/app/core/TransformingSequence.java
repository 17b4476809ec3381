/*
 * Lazy mapped view of an ItemIterable: each iterator() call builds a new TransformingIterator, so
 * every pass walks the source again and re-runs the transformer.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class TransformingSequence<T, R> implements ItemIterable<R> {
    public final ItemIterable<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(ItemIterable<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        // The unchecked casts only drop the wildcards; elements are read and never stored back.
        this.sequence = (ItemIterable<T>)sequence;
        this.transformer = (Function1<T, R>)transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new TransformingIterator(this);
    }
}
