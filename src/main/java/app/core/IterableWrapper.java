/*
 * Adapts any Iterable to ItemIterable by returning the wrapped source's own iterator on each call.
 */
package app.core;

import java.util.Iterator;

public final class IterableWrapper implements ItemIterable {
    public final Iterable source;

    public IterableWrapper(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public Iterator iterator() {
        return this.source.iterator();
    }
}
